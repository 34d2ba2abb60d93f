package com.ralnelin.maptenna.israelanttennamapping.fcm.data

/**
 * The "type" value of a data message; Gson matches it by constant name.
 */
enum class FCMMessageType {
    NEW_UPDATE,
    NOTIFICATION
}
