package com.ralnelin.maptenna.israelanttennamapping.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs each event under its enum name; attributes become string parameters keyed by the
 * attribute's name, and null values are left out.
 */
class FirebaseAnalyticsStrategy(private val firebaseAnalytics: FirebaseAnalytics) : AnalyticsStrategy {

    override fun start() {
        // Firebase Analytics starts collecting on its own; nothing to set up here.
    }

    override fun sendEvent(event: AnalyticsEvent) {
        firebaseAnalytics.logEvent(event.name, null)
    }

    override fun sendEvent(event: AnalyticsEvent, properties: Map<AnalyticsAttribute, Any?>) {
        val params = Bundle()
        for ((attribute, value) in properties) {
            if (value != null) {
                params.putString(attribute.name, value.toString())
            }
        }
        firebaseAnalytics.logEvent(event.name, params)
    }
}
