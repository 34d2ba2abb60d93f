package com.ralnelin.maptenna.israelanttennamapping.fcm.data

/**
 * A push message's data map as mapped by Gson. Missing title or message stay null.
 */
data class FCMObject(
    val type: FCMMessageType,
    val title: String? = null,
    val message: String? = null
)
