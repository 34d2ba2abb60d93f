package com.ralnelin.maptenna.israelanttennamapping.analytics

/**
 * Every event the app logs. The constant's name is the event name sent to the backend.
 */
enum class AnalyticsEvent {
    Share_app,
    Open_terms,
    Rate_app,
    Open_settings,
    Open_virtual_ops,
    Search_location,
    Open_MVNO_page,
    General_notification,
    Update_app_notification
}
