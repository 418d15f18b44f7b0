/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the classes and members that
 * the app calls. Loads and shows are answered later on the main looper; nothing is fetched or drawn
 * but the banner's plain box.
 */
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
        const val ERROR_CODE_NETWORK_ERROR = 2
    }
}

/**
 * Width and height in dp.
 */
class AdSize(val width: Int, val height: Int) {
    companion object {
        /**
         * The height is 15% of the screen's height in the current orientation, from 50 to 90 dp.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val metrics = context.resources.displayMetrics
            val screenHeight = metrics.heightPixels / metrics.density
            return AdSize(width, (screenHeight * 0.15f).toInt().coerceIn(50, 90))
        }
    }
}

/**
 * Once loadAd is called it shows as a plain solid box of its AdSize.
 */
class AdView(context: Context) : View(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
    private var loaded = false

    fun loadAd(adRequest: AdRequest) {
        loaded = true
        setBackgroundColor(Color.rgb(255, 193, 7))
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = adSize?.takeIf { loaded }
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            ((size?.width ?: 0) * density).toInt(),
            ((size?.height ?: 0) * density).toInt()
        )
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String, val responseInfo: String?) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

/**
 * What the interstitial, rewarded and app-open ads share: how a load is answered and a show runs.
 */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Later on the main looper: shown, then [duringShow], then dismissed.
     */
    protected fun present(duringShow: () -> Unit = {}) {
        // Dismissal follows at once in the same post, while the real SDK dismisses only when the
        // user closes the ad.
        Handler(Looper.getMainLooper()).post {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            duringShow()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        /**
         * The error code that every load fails with; null, the default, lets loads succeed. Only
         * tests set it.
         */
        @JvmStatic
        var loadErrorCode: Int? = null

        /**
         * Returns at once; the callback gets [ad], or a failure with [loadErrorCode], later on the
         * main looper.
         */
        fun <T> answerLoad(ad: T, callback: AdLoadCallback<T>) {
            // The ad unit ID and request are ignored here. The SDK fetches over the network.
            Handler(Looper.getMainLooper()).post {
                val code = loadErrorCode
                if (code == null) {
                    callback.onAdLoaded(ad)
                } else {
                    callback.onAdFailedToLoad(LoadAdError(code, "Load failed with code $code", null))
                }
            }
        }
    }
}
