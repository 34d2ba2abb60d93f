/*
 * Keeps one channel id and a single post routine that GeneralNotification and UpdateNotification
 * both call. post first makes sure the channel exists, then wraps the caller's intent in a
 * PendingIntent and posts the built notification under the caller's id.
 */
package com.ralnelin.maptenna.israelanttennamapping.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ralnelin.maptenna.israelanttennamapping.R

/**
 * The one channel push notifications are posted on.
 */
object NotificationChannels {

    const val GENERAL_CHANNEL_ID = "general"

    /**
     * Posts a notification with the given title and text; tapping it starts intent. The channel is
     * created the first time on Android O and later.
     */
    fun post(context: Context, id: Int, title: String, text: String, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // NotificationChannel and getNotificationChannel exist only from API 26, so the version
        // test must come first; the && skips the lookup on older devices.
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
        // The notification id is also the request code, so each id keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT puts the new intent's extras into an existing one, and
        // FLAG_IMMUTABLE keeps others from changing it.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Before Android O, NotificationCompat ignores the channel id. BigTextStyle lets long text
        // expand past one line, and auto cancel removes the notification when it is tapped.
        val notification = NotificationCompat.Builder(context, GENERAL_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Posting an id that is already shown replaces that notification rather than adding a
        // second one.
        manager.notify(id, notification)
    }
}
