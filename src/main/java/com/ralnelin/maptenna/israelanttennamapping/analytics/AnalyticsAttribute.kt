package com.ralnelin.maptenna.israelanttennamapping.analytics

/**
 * Keys of the properties sent with an event. The constant's name is the parameter name.
 */
enum class AnalyticsAttribute {
    MVNO
}
