/*
 * Keeps at most one loaded interstitial and shows it on request. loadInter starts an asynchronous
 * load whose result reaches interstitialAdLoadCallback, which stores the ad and attaches
 * fullScreenContentCallback; once the ad is on screen that callback drops the reference, so each
 * loaded ad is shown once and another loadInter is needed before the next show.
 */
package com.teltavel.grannymod2

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

@Suppress("PrivatePropertyName")
private const val AD_UNIT_ID_INTER = AD_ID_INTERSTITIAL

internal class InterstitialAdPresenter {

    /**
     * Null until a load succeeds, and again after a failed load or once the ad has shown.
     */
    private var interAd: InterstitialAd? = null

    fun isLoaded() = interAd != null

    fun loadInter(context: Context, adRequest: AdRequest) {

        InterstitialAd.load(
            context,
            AD_UNIT_ID_INTER,
            adRequest,
            interstitialAdLoadCallback
        )
        // Touches only an ad still held from an earlier load; the ad from this call is wired up in
        // onAdLoaded.
        interAd?.fullScreenContentCallback = fullScreenContentCallback
    }

    fun showInter(activityContext: Activity) {
        if (interAd != null) {
            interAd?.show(activityContext)
        } else {
            Log.d(TAG_INTER, "The interstitial ad wasn't ready yet.")
        }
    }

    private val interstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            Log.d(TAG_INTER, "Ad was loaded.")
            interAd = interstitialAd
            // Loading is asynchronous, so the callback is attached once the ad arrives
            interstitialAd.fullScreenContentCallback = fullScreenContentCallback
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d(TAG_INTER, "Ad failed to load: ${adError.message}")
            interAd = null
        }
    }

    private val fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.d(TAG_INTER, "Ad was dismissed.")
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d(TAG_INTER, "Ad failed to show.")
        }

        override fun onAdShowedFullScreenContent() {
            Log.d(TAG_INTER, "Ad showed fullscreen content.")
            // Cleared on show, not on dismissal, so isLoaded turns false as soon as the ad is
            // displayed.
            interAd = null
        }
    }

}
