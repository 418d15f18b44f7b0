/*
 * Single app-wide entry point to the three ad formats: each init method builds a new presenter and
 * starts a load at once, and the other methods forward to that presenter with one shared request.
 * The presenters are lateinit, so any call for a format before its init call throws
 * UninitializedPropertyAccessException.
 */
package com.teltavel.grannymod2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnUserEarnedRewardListener

object AdsProvider {

    private val adRequest: AdRequest = AdRequest.Builder().build()

    private lateinit var mInterstitialAd: InterstitialAdPresenter
    private lateinit var mAdView: AdaptiveBannerAdPresenter
    private lateinit var mRewardedAd: RewardedAdPresenter

    /**
     * True only once the asynchronous load has finished, so it can still be false right after
     * initInterstitial.
     */
    fun isInterstitialLoaded() = mInterstitialAd.isLoaded()

    fun initInterstitial(context: Context) {
        mInterstitialAd = InterstitialAdPresenter()
        loadInterstitial(context)
    }

    fun loadInterstitial(context: Context) {
        mInterstitialAd.loadInter(context, adRequest)
    }

    fun showInterstitial(activityContext: Activity) {
        mInterstitialAd.showInter(activityContext)
    }

    fun initAdView(context: Context, adSize: AdSize, adViewContainer: ViewGroup) {
        // Each call makes a new AdView and adds it, so calling twice on one container leaves two
        // banners there.
        mAdView = AdaptiveBannerAdPresenter(context, adSize)
        mAdView.addViewToViewContainer(adViewContainer)
        loadAdView()
    }

    fun loadAdView() {
        mAdView.loadAdView(adRequest)
    }

    fun isRewardedNetworkError() = mRewardedAd.isNetworkError()

    fun isRewardedLoaded() = mRewardedAd.isLoaded()

    fun initRewarded(context: Context) {
        mRewardedAd = RewardedAdPresenter()
        loadRewarded(context)
    }

    fun loadRewarded(context: Context) {
        mRewardedAd.loadRewarded(context, adRequest)
    }

    fun showRewarded(
        activityContext: Activity,
        onUserEarnedRewardListener: OnUserEarnedRewardListener
    ) {
        mRewardedAd.showRewarded(activityContext, onUserEarnedRewardListener)
    }
}
