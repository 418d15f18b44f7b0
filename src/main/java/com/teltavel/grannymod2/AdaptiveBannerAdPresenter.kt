/*
 * Wraps one banner AdView: the constructor fixes its unit ID and size, then the caller adds it to
 * a container and loads it with a request.
 */
package com.teltavel.grannymod2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Suppress("PrivatePropertyName")
private const val AD_UNIT_ID_BANNER = AD_ID_BANNER

internal class AdaptiveBannerAdPresenter(context: Context, adSize: AdSize) {

    private val adView: AdView = AdView(context)

    init {
        // Both are set before any loadAd call, as the SDK requires.
        adView.adUnitId = AD_UNIT_ID_BANNER
        adView.adSize = adSize
    }

    fun addViewToViewContainer(adViewContainer: ViewGroup) {
        adViewContainer.addView(adView)
        adViewContainer.visibility = View.VISIBLE
    }

    fun loadAdView(adRequest: AdRequest) {
        adView.loadAd(adRequest)
    }
}
