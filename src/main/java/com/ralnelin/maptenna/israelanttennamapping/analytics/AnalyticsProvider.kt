/*
 * Single shared instance that forwards analytics events to whichever AnalyticsStrategy was
 * installed last. Until initWithStrategy runs, both addEvent overloads do nothing because the
 * strategy is null.
 */
package com.ralnelin.maptenna.israelanttennamapping.analytics

class AnalyticsProvider private constructor() {

    private var mAnalyticsStrategy: AnalyticsStrategy? = null

    /**
     * Replacing the strategy starts the new one; the previous one is not stopped here.
     */
    fun initWithStrategy(analyticsStrategy: AnalyticsStrategy) {
        mAnalyticsStrategy = analyticsStrategy
        mAnalyticsStrategy?.start()
    }

    fun addEvent(analyticsEvent: AnalyticsEvent) {
        mAnalyticsStrategy?.sendEvent(analyticsEvent)
    }

    fun addEvent(analyticsEvent: AnalyticsEvent,
                 properties: Map<AnalyticsAttribute, Any?>) {
        mAnalyticsStrategy?.sendEvent(analyticsEvent, properties)
    }

    companion object {

        private val mInstance: AnalyticsProvider = AnalyticsProvider()

        @Synchronized
        fun getInstance(): AnalyticsProvider {
            return mInstance
        }
    }
}
