/*
 * Drives MainActivity in Robolectric: the banner in its container, the go button with and without
 * a loaded interstitial, and the text of Activity1 that go opens. Stubbed ad loads and shows only
 * happen when the main looper is idled, and the @After reset keeps a failing error code from
 * reaching later tests.
 */
package com.teltavel.grannymod2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void letAdsLoad() {
        FullScreenAd.setLoadErrorCode(null);
    }

    /**
     * getNextStartedActivity removes the next recorded start, so each call checks one; with none
     * recorded, getComponent on null fails the test with a NullPointerException.
     */
    private static void assertStartedActivity1(MainActivity activity) {
        assertEquals(Activity1.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A 400 dp wide screen at xxhdpi, density 3, is 1200 px, so a width of 400 shows the banner
     * size is asked for in dp.
     */
    @Test
    @Config(qualifiers = "w400dp-h700dp-xxhdpi")
    public void bannerIsAddedWithScreenWidthInDp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        AdView adView = (AdView) container.getChildAt(0);
        assertEquals(AdsKt.AD_ID_BANNER, adView.getAdUnitId());
        assertEquals(400, adView.getAdSize().getWidth());
    }

    @Test
    public void goWithLoadedInterstitialStartsActivity1AndShowsAdOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.go).performClick();
        // Activity1 starts on the click itself, before the idle that runs the ad's show callbacks.
        assertStartedActivity1(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Ad was loaded.", "Ad showed fullscreen content.", "Ad was dismissed."),
                AdLogs.messages(AdsKt.TAG_INTER));
        assertFalse(AdsProvider.INSTANCE.isInterstitialLoaded());
    }

    @Test
    public void goWithoutInterstitialWaitsThreeSecondsWhileRingFillsFromZero() throws InterruptedException {
        // Code 2 fails the interstitial load, so each tap takes the waiting path.
        FullScreenAd.setLoadErrorCode(AdRequest.ERROR_CODE_NETWORK_ERROR);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        View loadingLayout = activity.findViewById(R.id.loadingLayout);
        View mainLayout = activity.findViewById(R.id.mainLayout);
        CircularProgressBar ring = activity.findViewById(R.id.cp);

        List<Float> progress = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda returns Unit.INSTANCE; it
        // records each progress value in order.
        ring.setOnProgressChangeListener(value -> {
            progress.add(value);
            return Unit.INSTANCE;
        });

        // Two taps check that each wait restores the layouts, so a second wait runs just as the
        // first.
        for (int tap = 0; tap < 2; tap++) {
            progress.clear();
            activity.findViewById(R.id.go).performClick();
            assertEquals(View.VISIBLE, loadingLayout.getVisibility());
            assertFalse(mainLayout.isEnabled());
            ShadowLooper.idleMainLooper();
            // Each wait fills the ring from 0, not only the first.
            assertEquals(0f, progress.get(0), 0f);
            assertTrue(progress.stream().anyMatch(value -> value > 0 && value < 100));
            assertEquals(100f, ring.getProgress(), 0f);
            assertNull(shadowOf(activity).getNextStartedActivity());

            // 3200 ms of real time covers the three-second wait with 200 ms to spare; idling
            // afterwards lets the start of Activity1 run.
            Thread.sleep(3200);
            shadowOf(Looper.getMainLooper()).idle();
            assertStartedActivity1(activity);
            assertEquals(View.GONE, loadingLayout.getVisibility());
            assertTrue(mainLayout.isEnabled());
        }

        // Destroying the activity while a wait is pending must keep Activity1 from starting once
        // the time has passed.
        activity.findViewById(R.id.go).performClick();
        controller.destroy();
        Thread.sleep(3200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void activity1OpensWithItsText() {
        // The content frame's first child is the layout's root TextView.
        Activity1 activity = Robolectric.buildActivity(Activity1.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.activity1),
                ((TextView) content.getChildAt(0)).getText().toString());
    }
}
