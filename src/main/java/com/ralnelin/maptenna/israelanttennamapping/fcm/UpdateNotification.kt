package com.ralnelin.maptenna.israelanttennamapping.fcm

import android.content.Context
import android.content.Intent
import android.net.Uri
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
        NotificationChannels.post(context, NOTIFICATION_ID, context.getString(R.string.notification_update_title),
            context.getString(R.string.notification_update_text), intent)
    }
}
