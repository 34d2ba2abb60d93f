/*
 * Builds the tap intent for a general push message and hands it to NotificationChannels.post under
 * a fixed id. Posting again with that id replaces the message still shown.
 */
package com.ralnelin.maptenna.israelanttennamapping.fcm

import android.content.Context
import android.content.Intent
import com.ralnelin.maptenna.israelanttennamapping.MainActivity

object GeneralNotification {

    const val NOTIFICATION_ID = 1001

    /**
     * Shows a pushed message; tapping it opens the map screen.
     */
    fun show(context: Context, title: String, message: String) {
        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK lets the start come from outside an activity; CLEAR_TOP removes any
            // activities above an existing MainActivity in its task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        NotificationChannels.post(context, NOTIFICATION_ID, title, message, intent)
    }
}
