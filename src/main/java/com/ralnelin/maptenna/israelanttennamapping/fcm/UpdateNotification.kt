package com.ralnelin.maptenna.israelanttennamapping.fcm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.ralnelin.maptenna.israelanttennamapping.R

object UpdateNotification {

    const val NOTIFICATION_ID = 1002

    /**
     * Tells the user a new version is out; tapping it opens the app's store page.
     */
    fun show(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val text = context.getString(R.string.notification_update_text)
        val notification = NotificationCompat.Builder(context, NotificationChannels.GENERAL_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.notification_update_title))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        NotificationChannels.manager(context).notify(NOTIFICATION_ID, notification)
    }
}
