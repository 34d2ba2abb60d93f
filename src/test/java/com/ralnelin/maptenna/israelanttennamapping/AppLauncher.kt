/*
 * Drives MainActivity through one JUnit method under Robolectric. Shadows grant the permission and
 * enable GPS before the activity is built. The method captures the GoogleMap and pumps the main
 * looper with the same fix until two markers appear or 30 s pass. It then prints the camera,
 * markers and circles and writes a PNG of the decor view. Finally it selects three drawer items in
 * turn, starts whatever activity each one launched, and clicks the first row on the operators
 * screen.
 */
package com.ralnelin.maptenna.israelanttennamapping

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/**
 * Starts the app in Robolectric, the host, and plays the device: grants the location permission
 * and gives a GPS fix (-Dlat, -Dlng). Prints what the map shows, opens the drawer's screens and
 * saves target/screenshot.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.simpleName} started")
        // Granted before the activity is built, so isLocationEnabled returns true from the first
        // load.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            // A -Dlat or -Dlng value that is not a number throws NumberFormatException here.
            latitude = System.getProperty("lat", "32.0853").toDouble()
            longitude = System.getProperty("lng", "34.7818").toDouble()
            accuracy = 5f
            time = System.currentTimeMillis()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var map: GoogleMap
        (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        val deadline = System.currentTimeMillis() + 30_000
        // Each pass resends the fix and drains the main looper so that posted work runs. The loop
        // stops at two markers or after 30_000 ms, and it does not fail on a timeout.
        while (System.currentTimeMillis() < deadline && map.markers.size < 2) {
            shadowOf(locationManager).simulateLocation(fix)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(200)
        }
        println("Map centre ${map.cameraTarget}, zoom ${map.cameraZoom}")
        map.markers.forEach { println("Marker '${it.title ?: "you are here"}' at ${it.position}") }
        map.circles.forEach { println("Circle at ${it.center}, radius ${it.radius} m") }
        val screenshot = File("target/screenshot.png")
        save(activity, screenshot)
        println("Screenshot: ${screenshot.absolutePath}")

        // Each item goes to the activity's navigation handler, and the Intent it started is read
        // from the shadow. If none was started, nextStartedActivity is null and open throws.
        for (item in listOf(R.id.nav_terms, R.id.nav_virtual_ops, R.id.nav_settings)) {
            activity.onNavigationItemSelected(RoboMenuItem(item))
            val screen = open(shadowOf(activity).nextStartedActivity)
            println("Drawer opened: ${screen.supportActionBar?.title}")
            if (item == R.id.nav_virtual_ops) {
                // The list must already hold a laid-out first row; otherwise
                // findViewHolderForAdapterPosition gives null and !! throws.
                screen.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                println("Operator page opened: ${open(shadowOf(screen).nextStartedActivity).supportActionBar?.title}")
            }
        }
    }

    /**
     * Builds the activity class named by the intent's component and takes it through setup, so
     * only intents with a component set work here.
     */
    private fun open(intent: android.content.Intent): AppCompatActivity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup().get()

    private fun save(activity: Activity, file: File) {
        val view: View = activity.window.decorView
        // coerceAtLeast(1) is needed because createBitmap rejects a zero width or height, which a
        // view with no layout reports.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value 100 has no effect. The target directory must
        // exist, or outputStream throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
