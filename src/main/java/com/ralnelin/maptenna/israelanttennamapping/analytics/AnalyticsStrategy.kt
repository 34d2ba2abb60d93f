package com.ralnelin.maptenna.israelanttennamapping.analytics

/**
 * A backend that analytics events are handed to by AnalyticsProvider.
 */
interface AnalyticsStrategy {

    fun start()

    fun sendEvent(event: AnalyticsEvent)

    fun sendEvent(event: AnalyticsEvent, properties: Map<AnalyticsAttribute, Any?>)
}
