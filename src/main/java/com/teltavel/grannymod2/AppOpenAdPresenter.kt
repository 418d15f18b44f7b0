package com.teltavel.grannymod2

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

@Suppress("PrivatePropertyName")
private const val AD_UNIT_ID_APP_OPEN = AD_ID_APP_OPEN

/**
 * Holds at most one app-open ad. The reference is cleared once the ad shows, so each loaded ad
 * is shown once; the next load starts when the ad is over.
 */
internal class AppOpenAdPresenter(private val context: Context) {

    /**
     * One request is reused for every load.
     */
    private val adRequest: AdRequest = AdRequest.Builder().build()
    private var appOpenAd: AppOpenAd? = null

    fun loadAppOpen() {
        AppOpenAd.load(context, AD_UNIT_ID_APP_OPEN, adRequest, appOpenAdLoadCallback)
    }

    /**
     * The listener runs when the ad is dismissed or fails to show; with no loaded ad it runs at
     * once.
     */
    fun showAppOpen(activity: Activity, listener: AppMetricaClass.OnShowAdCompleteListener) {
        // Read once into a local, because the callbacks below reset the field while this call
        // still uses the ad.
        val ad = appOpenAd
        if (ad == null) {
            Log.d(TAG_APP_OPEN, "The app open ad wasn't ready yet.")
            onAdOver(listener)
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG_APP_OPEN, "Ad was dismissed.")
                onAdOver(listener)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(TAG_APP_OPEN, "Ad failed to show.")
                // Cleared here too, since a failed show never reaches onAdShowedFullScreenContent.
                appOpenAd = null
                onAdOver(listener)
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG_APP_OPEN, "Ad showed fullscreen content.")
                // Cleared as soon as it shows, so this ad is never shown twice. The next load
                // waits for dismissal.
                appOpenAd = null
            }
        }
        ad.show(activity)
    }

    private fun onAdOver(listener: AppMetricaClass.OnShowAdCompleteListener) {
        listener.onShowAdComplete()
        // The listener runs first, then a fresh load. After a failed load the field stays null
        // until the next show, which calls this again.
        loadAppOpen()
    }

    private val appOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            Log.d(TAG_APP_OPEN, "Ad was loaded.")
            // The parameter shadows the field, so the field needs this@.
            this@AppOpenAdPresenter.appOpenAd = appOpenAd
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d(TAG_APP_OPEN, "Ad failed to load: ${adError.message}")
            appOpenAd = null
        }
    }
}
