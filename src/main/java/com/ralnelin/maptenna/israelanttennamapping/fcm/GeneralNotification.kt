package com.ralnelin.maptenna.israelanttennamapping.fcm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.ralnelin.maptenna.israelanttennamapping.MainActivity
import com.ralnelin.maptenna.israelanttennamapping.R

object GeneralNotification {

    const val NOTIFICATION_ID = 1001

    /**
     * Shows a pushed message; tapping it opens the map screen.
     */
    fun show(context: Context, title: String, message: String) {
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pendingIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, NotificationChannels.GENERAL_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        NotificationChannels.manager(context).notify(NOTIFICATION_ID, notification)
    }
}
