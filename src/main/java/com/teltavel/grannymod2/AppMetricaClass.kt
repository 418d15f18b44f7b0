package com.teltavel.grannymod2

import android.app.Activity
import android.app.Application

/**
 * The application: it starts loading the app-open ad when it is created, and the splash shows
 * that ad through showAdIfAvailable.
 */
class AppMetricaClass : Application() {

    /**
     * Runs once the app-open ad is over, or at once when no ad is loaded.
     */
    fun interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    private lateinit var appOpenAdPresenter: AppOpenAdPresenter

    override fun onCreate() {
        super.onCreate()
        appOpenAdPresenter = AppOpenAdPresenter(this)
        // The load starts with the process, so the splash has its whole wait for an ad to arrive.
        // A show before that runs the listener at once.
        appOpenAdPresenter.loadAppOpen()
    }

    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        appOpenAdPresenter.showAppOpen(activity, listener)
    }
}
