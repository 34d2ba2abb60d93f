/*
 * Builds AdMob ad objects for a given Context: a standard-size banner view and an interstitial.
 * Each takes its ad unit ID from string resources and starts loading before it is returned.
 */
package com.ralnelin.maptenna.israelanttennamapping.utils

import android.content.Context
import com.ralnelin.maptenna.israelanttennamapping.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

object AdsProvider {

    fun getAdmobBanner(context: Context): AdView {
        return AdView(context).apply {
            adSize = AdSize.BANNER
            adUnitId = context.getString(R.string.ad_mob_ad_unit_id)
            loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Unlike the banner, the interstitial is not a View, so the caller holds it and decides when
     * to show it.
     */
    fun getAdmobInterstitial(context: Context): InterstitialAd {
        return InterstitialAd(context).apply {
            adUnitId = context.getString(R.string.ad_mob_interstitial_ad_unit_id)
            loadAd(AdRequest.Builder()
                    .build())
        }
    }

}
