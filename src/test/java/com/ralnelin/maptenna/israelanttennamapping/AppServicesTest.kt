/*
 * Checks the application-level services under Robolectric. It confirms that the manifest's
 * application class is MTApp and has set up preferences and Places. It checks that push messages
 * reaching CMFirebaseMessagingService become notifications plus analytics events, and that
 * AnalyticsProvider drops events until it is given a strategy. Every test reads events from the
 * one FirebaseAnalytics instance held in fa. Assertions therefore look only at the last event, or
 * compare against a count taken just before the action, and never at absolute totals.
 */
package com.ralnelin.maptenna.israelanttennamapping

import android.app.Notification
import android.app.NotificationManager
import com.google.android.libraries.places.api.Places
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.ralnelin.maptenna.israelanttennamapping.analytics.*
import com.ralnelin.maptenna.israelanttennamapping.fcm.CMFirebaseMessagingService
import com.ralnelin.maptenna.israelanttennamapping.storage.prefs.Prefs
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    /**
     * Robolectric builds the application from the manifest, so this is the app's own Application
     * subclass with its onCreate already run.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val fa = FirebaseAnalytics.getInstance(app)

    @Test fun manifestAppStartsServices() {
        assertTrue(app is MTApp)
        assertEquals(1, Prefs.defaultRadius)
        assertTrue(Places.isInitialized())
        // This goes through the shared provider singleton, so the event reaches fa only if the
        // application has already given it a strategy. The event is recorded under the enum
        // constant's name.
        AnalyticsProvider.getInstance().addEvent(AnalyticsEvent.Share_app)
        assertEquals("Share_app", fa.events.last().first)
    }

    @Test fun pushMessagesBecomeNotifications() {
        val s = Robolectric.setupService(CMFirebaseMessagingService::class.java)
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The first message has a type and text but no title, and the second has no fields at all.
        // The assertion after them expects neither one to post a notification or log an event.
        val n = fa.events.size
        s.onMessageReceived(RemoteMessage(mapOf("type" to "NOTIFICATION", "message" to "M")))
        s.onMessageReceived(RemoteMessage(mapOf()))
        // Pairing both counts lets one assertion cover notifications (0) and events (still n).
        assertEquals(0 to n, nm.size() to fa.events.size)
        // getCharSequence returns a nullable value, so a missing key turns into the string "null"
        // here rather than throwing.
        fun text(x: Notification, k: String) = x.extras.getCharSequence(k).toString()

        s.onMessageReceived(RemoteMessage(mapOf("type" to "NOTIFICATION", "title" to "T", "message" to "M")))
        assertEquals(1, nm.size())
        assertEquals("T" to "M", nm.allNotifications[0].let { text(it, Notification.EXTRA_TITLE) to text(it, Notification.EXTRA_TEXT) })
        assertEquals("General_notification", fa.events.last().first)

        // A NEW_UPDATE message carries no title or text; the title shown comes from the
        // notification_update_title string resource.
        s.onMessageReceived(RemoteMessage(mapOf("type" to "NEW_UPDATE")))
        assertEquals(2, nm.size())
        assertEquals(app.getString(R.string.notification_update_title), text(nm.allNotifications[1], Notification.EXTRA_TITLE))
        assertEquals("Update_app_notification", fa.events.last().first)

        // A new token is expected to subscribe the device to the topic named all.
        s.onNewToken("tok")
        assertTrue("all" in FirebaseMessaging.getInstance().topics)
    }

    @Test fun analyticsDropsEventsUntilStrategySet() {
        // Builds a fresh AnalyticsProvider through its private constructor by reflection. This
        // instance starts without a strategy, unlike the singleton the application sets up.
        val p = AnalyticsProvider::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val n = fa.events.size
        // Before initWithStrategy is called the event is discarded, so the count stays at n.
        p.addEvent(AnalyticsEvent.Rate_app)
        assertEquals(n, fa.events.size)
        p.initWithStrategy(FirebaseAnalyticsStrategy(fa))
        // Attributes travel in a Bundle keyed by the attribute's name, here MVNO.
        p.addEvent(AnalyticsEvent.Open_MVNO_page, mapOf(AnalyticsAttribute.MVNO to "Sawa"))
        val e = fa.events.last()
        assertEquals("Open_MVNO_page" to "Sawa", e.first to e.second!!.getString("MVNO"))
    }
}
