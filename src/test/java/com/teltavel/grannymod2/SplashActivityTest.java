/*
 * Tests the splash's way to MainActivity through AppMetricaClass's app-open ad, and the
 * presenter's show and reload rules. idleMainLooper(6, SECONDS) advances the fake clock six
 * seconds, running the delayed tasks that fall due, which is enough for the splash's countdown to
 * end, as the first test shows.
 */
package com.teltavel.grannymod2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void letAdsLoad() {
        FullScreenAd.setLoadErrorCode(null);
    }

    private static String nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashShowsAppOpenAdThenStartsMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The first load comes from AppMetricaClass.onCreate; the last follows the dismissal,
        // since the presenter reloads once an ad is over.
        assertEquals(List.of("Ad was loaded.", "Ad showed fullscreen content.", "Ad was dismissed.",
                "Ad was loaded."), AdLogs.messages(AdsKt.TAG_APP_OPEN));
        assertEquals(MainActivity.class.getName(), nextStartedActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosedBeforeCountdownEndsStartsNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // Created and destroyed at once, the splash never shows the ad, and only the application's
        // own load is answered.
        splash.create().destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(List.of("Ad was loaded."), AdLogs.messages(AdsKt.TAG_APP_OPEN));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /**
     * With a plain Application the cast fails, so nothing is loaded, yet the splash still starts
     * MainActivity.
     */
    @Test
    @Config(application = Application.class)
    public void splashOfAnotherApplicationStartsMainActivityWithoutAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(List.of("Failed to cast application to AppMetricaClass."),
                AdLogs.messages(AdsKt.TAG_APP_OPEN));
        assertEquals(MainActivity.class.getName(), nextStartedActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appOpenAdIsShownOnceAndWithNoAdListenerRunsAtOnceAndNewLoadStarts() {
        Activity activity = Robolectric.buildActivity(Activity1.class).setup().get();
        AppMetricaClass application = (AppMetricaClass) activity.getApplication();
        // The application's first load was answered during setup, so an ad is loaded; code 2 fails
        // only later loads, since the stub reads the code when it answers.
        FullScreenAd.setLoadErrorCode(AdRequest.ERROR_CODE_NETWORK_ERROR);
        int[] completed = {0};

        // The show is posted, so the listener waits for the idle, which runs the dismissal, the
        // listener and a reload that fails.
        application.showAdIfAvailable(activity, () -> completed[0]++);
        assertEquals(0, completed[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(1, completed[0]);

        // The load that followed the ad failed, so there is no ad to show.
        application.showAdIfAvailable(activity, () -> completed[0]++);
        assertEquals(2, completed[0]);
        // The reload started by the last call is answered in the next idle, now with success.
        FullScreenAd.setLoadErrorCode(null);
        ShadowLooper.idleMainLooper();

        application.showAdIfAvailable(activity, () -> completed[0]++);
        assertEquals(2, completed[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(3, completed[0]);
        // Two shows in all: the middle call found no ad and only ran its listener.
        assertEquals(2, AdLogs.messages(AdsKt.TAG_APP_OPEN).stream()
                .filter("Ad showed fullscreen content."::equals).count());
    }
}
