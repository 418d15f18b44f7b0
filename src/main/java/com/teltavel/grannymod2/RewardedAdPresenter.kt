/*
 * Keeps at most one loaded rewarded ad, shows it once, and records whether a failed load was a
 * network error. loadRewarded starts an asynchronous load whose outcome reaches
 * rewardedAdLoadCallback: success stores the ad, clears the flag and attaches
 * fullScreenContentCallback, while any failure drops the stored ad. showRewarded passes the
 * caller's reward listener to the SDK, and the content callback clears the ad once it has shown.
 */
package com.teltavel.grannymod2

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

@Suppress("PrivatePropertyName")
private const val AD_UNIT_ID_REWARDED = AD_ID_REWARDED

internal class RewardedAdPresenter {

    private var rewAd: RewardedAd? = null
    /**
     * Set only by a load failing with the network error code and cleared only by a successful
     * load, so a network failure followed by an internal-error failure still reads true.
     */
    private var networkError = false

    fun isNetworkError() = networkError

    fun isLoaded() = rewAd != null

    fun loadRewarded(context: Context, adRequest: AdRequest) {
        RewardedAd.load(
            context,
            AD_UNIT_ID_REWARDED,
            adRequest,
            rewardedAdLoadCallback
        )
        // Reaches only an ad still held from an earlier load; a newly loaded ad gets the callback
        // in onAdLoaded.
        rewAd?.fullScreenContentCallback = fullScreenContentCallback
    }

    fun showRewarded(
        activityContext: Activity,
        onUserEarnedRewardListener: OnUserEarnedRewardListener
    ) {
        if (rewAd != null) {
            // The reward listener is passed only here; with no ad held, the caller's listener is
            // never invoked.
            rewAd?.show(activityContext, onUserEarnedRewardListener)
        } else {
            Log.d(TAG_REWARDED, "The rewarded ad wasn't ready yet.")
        }
    }

    private val rewardedAdLoadCallback = object : RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            Log.d(TAG_REWARDED, "Ad was loaded.")
            rewAd = rewardedAd
            networkError = false
            // Loading is asynchronous, so the callback is attached once the ad arrives
            rewardedAd.fullScreenContentCallback = fullScreenContentCallback
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d(TAG_REWARDED, adError.message)
            rewAd = null
            if (adError.code == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                Log.d(TAG_REWARDED, "onAdFailedToLoad: Network error")
                networkError = true
            }
            if (adError.code == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                Log.d(TAG_REWARDED, "onAdFailedToLoad: Internal error")
            }
            Log.d(
                TAG_REWARDED,
                "onAdFailedToLoad: code = ${adError.code}: ${adError.responseInfo}"
            )
        }
    }

    private val fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.d(TAG_REWARDED, "Ad was dismissed.")
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d(TAG_REWARDED, "Ad failed to show.")
        }

        override fun onAdShowedFullScreenContent() {
            Log.d(TAG_REWARDED, "Ad showed fullscreen content.")
            // Set the ad reference to null so you don't show the
            // ad a second time.
            rewAd = null
        }
    }
}
