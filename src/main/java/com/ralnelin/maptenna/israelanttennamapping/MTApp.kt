/*
 * Sets up process-wide services once, when the application process is created and before any
 * activity runs. Analytics gets its Firebase strategy first, then crash reporting, preferences,
 * ads and remote-config defaults are set up. Prefs is initialised before StartupTasks.run is
 * called.
 */
package com.ralnelin.maptenna.israelanttennamapping

import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.a.a.g
import com.ralnelin.maptenna.israelanttennamapping.analytics.AnalyticsProvider
import com.ralnelin.maptenna.israelanttennamapping.analytics.FirebaseAnalyticsStrategy
import com.ralnelin.maptenna.israelanttennamapping.startup.tasks.StartupTasks
import com.ralnelin.maptenna.israelanttennamapping.storage.prefs.Prefs
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.MobileAds
import com.google.android.libraries.places.api.Places
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.fabric.sdk.android.Fabric

class MTApp: MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        g.a(this).g()
        // Until this line runs, AnalyticsProvider has no strategy and any addEvent call is
        // silently dropped.
        AnalyticsProvider.getInstance().initWithStrategy(FirebaseAnalyticsStrategy(FirebaseAnalytics.getInstance(this)))
        Fabric.with(this, Crashlytics())
        Prefs.init(this)
        // The AdMob app id comes from string resources, not code.
        MobileAds.initialize(this, getString(R.string.ad_mob_app_id))
        // These defaults from R.xml.remote are what getters return until fetched values are
        // activated.
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote)
        StartupTasks.run()
        b.a.a.b_2.a_2.a().a(ContextCompat.getColor(this, R.color.primary)).b()
        Places.initialize(applicationContext, "YOUR_PLACES_API_KEY");
    }
}
