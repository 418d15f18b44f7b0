/*
 * Log tags for each ad format and the ad unit IDs that the presenters read through their own
 * private constants.
 */
package com.teltavel.grannymod2

const val TAG_APP_OPEN = "ADS_APP_OPEN"
const val TAG_BANNER = "ADS_BANNER"
const val TAG_INTER = "ADS_INTERSTITIAL"
const val TAG_REWARDED = "ADS_REWARDED"

const val AD_ID_APP_OPEN = "YOUR_APP_OPEN_AD_UNIT_ID"
const val AD_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID"
const val AD_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID"
const val AD_ID_REWARDED = "YOUR_REWARDED_AD_UNIT_ID"
