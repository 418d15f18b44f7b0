/*
 * Checks AdsProvider's interstitial and rewarded loading against the stubbed ads:
 * FullScreenAd.setLoadErrorCode decides whether answered loads fail and with which code, and each
 * idleMainLooper call runs the answers and show callbacks posted to the main looper.
 */
package com.teltavel.grannymod2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsProviderTest {
    private final AdsProvider adsProvider = AdsProvider.INSTANCE;
    private final Activity activity = Robolectric.buildActivity(Activity1.class).setup().get();

    @After
    public void letAdsLoad() {
        // The error code is static in the stub, so without this reset a failing code would carry
        // into the next test's loads.
        FullScreenAd.setLoadErrorCode(null);
    }

    @Test
    public void failedInterstitialLoadDropsAdAndShowingNoneOnlyLogs() {
        adsProvider.initInterstitial(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(adsProvider.isInterstitialLoaded());

        // Code 0: the failed reload must drop the interstitial loaded before, not keep it.
        FullScreenAd.setLoadErrorCode(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        adsProvider.loadInterstitial(activity);
        ShadowLooper.idleMainLooper();
        assertFalse(adsProvider.isInterstitialLoaded());

        adsProvider.showInterstitial(activity);
        ShadowLooper.idleMainLooper();
        assertFalse(AdLogs.messages(AdsKt.TAG_INTER).contains("Ad showed fullscreen content."));
        assertTrue(AdLogs.messages(AdsKt.TAG_INTER).contains("The interstitial ad wasn't ready yet."));
    }

    @Test
    public void rewardedAdShowsOnceAndEarnsItsReward() {
        adsProvider.initRewarded(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(adsProvider.isRewardedLoaded());
        // A one-element array lets the lambda count, since Java lambdas capture only effectively
        // final locals.
        int[] rewards = {0};

        adsProvider.showRewarded(activity, reward -> rewards[0]++);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rewards[0]);
        assertFalse(adsProvider.isRewardedLoaded());

        // With no load in between, a second show earns nothing: one loaded ad gives one reward.
        adsProvider.showRewarded(activity, reward -> rewards[0]++);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rewards[0]);
    }

    @Test
    public void onlyNetworkErrorSetsRewardedFlagUntilNextSuccess() {
        FullScreenAd.setLoadErrorCode(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        adsProvider.initRewarded(activity);
        ShadowLooper.idleMainLooper();
        // Code 0 is not a network error, so the flag stays false; code 2 sets it.
        assertFalse(adsProvider.isRewardedNetworkError());

        FullScreenAd.setLoadErrorCode(AdRequest.ERROR_CODE_NETWORK_ERROR);
        adsProvider.loadRewarded(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(adsProvider.isRewardedNetworkError());
        assertFalse(adsProvider.isRewardedLoaded());

        // A successful load clears the flag as well as loading the ad.
        FullScreenAd.setLoadErrorCode(null);
        adsProvider.loadRewarded(activity);
        ShadowLooper.idleMainLooper();
        assertFalse(adsProvider.isRewardedNetworkError());
        assertTrue(adsProvider.isRewardedLoaded());
    }
}
