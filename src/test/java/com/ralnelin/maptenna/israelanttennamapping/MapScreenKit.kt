/*
 * Shared Robolectric helpers for the map tests. start resets the process-wide database, grants
 * location, enables GPS and builds MainActivity together with its GoogleMap. listening and the
 * simulated-location method feed one GPS position once the app has registered a listener. waitFor
 * and idle advance the main looper while background work completes. Tests rely on calling start
 * first, then sending a location, and only then asserting.
 */
package com.ralnelin.maptenna.israelanttennamapping

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper.getMainLooper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.ralnelin.maptenna.israelanttennamapping.storage.db.AntennaDataBase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/** Plays the device for MainActivity (permission, GPS fixes) and waits for the app's RxJava threads. */
object MapScreenKit {
    /**
     * These are getters rather than stored values, so each call reads the current application and
     * the current database singleton, which a test may swap.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val gps get() = shadowOf(app.getSystemService(LocationManager::class.java))
    val db get() = AntennaDataBase.getInstance(app)

    /**
     * Runs main-looper tasks that fall due within s seconds of simulated time; the default of 0
     * runs only what is already due.
     */
    fun idle(s: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(s))

    fun waitFor(cond: () -> Boolean) {
        var n = 0
        // Polls up to 500 times with 20 ms sleeps, about 10 s in total. Between polls it runs due
        // looper tasks, so main-thread callbacks posted by background work get delivered. check
        // throws once the limit is passed.
        while (!cond()) { check(n++ < 500) { "timed out" }; idle(); Thread.sleep(20) }
    }

    /**
     * Runs work on a new thread and joins it, for database calls that Room refuses on the main
     * thread.
     */
    fun bg(work: () -> Unit) = thread { work() }.join()

    /** The database is process-wide: emptied so each start imports the bundled data. */
    fun start(grant: Boolean = true): Pair<MainActivity, GoogleMap> {
        bg { db.clearAllTables() }
        if (grant) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        gps.setProviderEnabled(GPS_PROVIDER, true)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The callback must run before the return below; otherwise reading m throws
        // UninitializedPropertyAccessException.
        lateinit var m: GoogleMap
        (a.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { m = it }
        return a to m
    }

    /**
     * Waits until the app has registered at least one GPS listener with the shadow
     * LocationManager.
     */
    fun listening() = waitFor { gps.locationUpdateListeners.isNotEmpty() }

    /** One GPS fix with accuracy once the app listens; returns when antennas are drawn. */
    fun fix(m: GoogleMap, lat: Double = 32.085, lng: Double = 34.778) {
        listening()
        gps.simulateLocation(Location(GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        })
        // More than one marker means at least one antenna has been drawn besides the user marker.
        waitFor { m.markers.size > 1 }
    }

    /**
     * Returns the antenna latitudes without the user marker, sorted, so the assertion checks which
     * antennas were drawn regardless of drawing order.
     */
    fun lats(m: GoogleMap) = m.markers.drop(1).map { it.position.latitude }.sorted()
}
