/*
 * Handles Firebase Cloud Messaging events for the app. When the token changes, it subscribes the
 * device to the "all" topic and logs the token. When a message arrives, its data payload is mapped
 * onto an FCMObject, and the message type decides which analytics event is recorded and which
 * notification is shown.
 */
package com.ralnelin.maptenna.israelanttennamapping.fcm

import com.ralnelin.maptenna.israelanttennamapping.analytics.AnalyticsEvent
import com.ralnelin.maptenna.israelanttennamapping.analytics.AnalyticsProvider
import com.ralnelin.maptenna.israelanttennamapping.fcm.data.FCMMessageType
import com.ralnelin.maptenna.israelanttennamapping.fcm.data.FCMObject
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import org.json.JSONObject

class CMFirebaseMessagingService : FirebaseMessagingService(), AnkoLogger {


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is read again from FirebaseInstanceId rather than taken from the parameter,
        // and the !! in the log line throws if that read returns null.
        val refreshedToken = FirebaseInstanceId.getInstance().token
        FirebaseMessaging.getInstance().subscribeToTopic("all")
        info { "Refreshed token: ${refreshedToken!!}" }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // A message with an empty data payload is ignored entirely. This includes a
        // notification-only payload.
        if (data.isNotEmpty()) {
            try {

                // The data map is wrapped in a JSONObject and turned into a string so that Gson
                // can bind its keys onto FCMObject's fields by name.
                val json = Gson().fromJson(JSONObject(remoteMessage.data).toString(), FCMObject::class.java)
                when (json.type) {
                    FCMMessageType.NOTIFICATION -> {
                        val title = json.title
                        val message = json.message
                        // If either title or message is missing, nothing is shown and no analytics
                        // event is recorded.
                        if (title != null && message != null) {
                            AnalyticsProvider.getInstance().addEvent(AnalyticsEvent.General_notification)
                            GeneralNotification.show(this, title, message)
                        }
                    }
                    FCMMessageType.NEW_UPDATE -> {
                        AnalyticsProvider.getInstance().addEvent(AnalyticsEvent.Update_app_notification)
                        UpdateNotification.show(this)
                    }
                }


            } catch (e: Exception) {
                // Any failure while parsing or showing the message is only printed. A malformed
                // payload is therefore dropped without crashing the service.
                e.printStackTrace()
            }
        }


    }
}
