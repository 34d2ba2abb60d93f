package com.ralnelin.maptenna.israelanttennamapping.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.ralnelin.maptenna.israelanttennamapping.R

/**
 * The one channel push notifications are posted on.
 */
object NotificationChannels {

    const val GENERAL_CHANNEL_ID = "general"

    /**
     * Creates the channel the first time on Android O and later, and returns the manager to post
     * with.
     */
    fun manager(context: Context): NotificationManager {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            manager.getNotificationChannel(GENERAL_CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                GENERAL_CHANNEL_ID,
                context.getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = context.getString(R.string.notification_channel_description)
            manager.createNotificationChannel(channel)
        }
        return manager
    }
}
