/*
 * Drives MainActivity from its very first start. It covers importing the bundled antenna data into
 * the process-wide database behind a progress dialog, and showing an error alert when that
 * database cannot open. It also covers drawing the user marker, radius circles and nearby active
 * antennas after a GPS location, asking for and explaining the location permission, and warning
 * when no location arrives in time. MapScreenKit does the setup and the waiting. Because the app's
 * work finishes on other threads, tests poll with waitFor instead of asserting right after an
 * action.
 */
package com.ralnelin.maptenna.israelanttennamapping

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.ProgressDialog
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.database.sqlite.SQLiteException
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.LatLng
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.app
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.bg
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.db
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.fix
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.idle
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.start
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.waitFor
import com.ralnelin.maptenna.israelanttennamapping.storage.db.AntennaDataBase
import com.ralnelin.maptenna.israelanttennamapping.storage.prefs.Prefs
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

/** First load and locating the user, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MapLoadLocateTest {
    /**
     * Returns the title of the newest AlertDialog, or null when none has been shown.
     */
    private fun alertTitle() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title }
    /**
     * Waits until the activity has asked for a permission at least once.
     */
    private fun requested(a: MainActivity) = waitFor { shadowOf(a).lastRequestedPermission != null }

    @Test fun firstLoadImportsBundledDataOnceAndLaterLoadsSkipIt() {
        val (a, _) = start(grant = false)
        requested(a) // Refresh comes after Loaded
        // Exactly one ProgressDialog may have been shown during this first start.
        val p = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single()
        assertEquals(a.getString(R.string.first_load_title), shadowOf(p).title)
        // By the time the permission was requested, the dialog had reached 100 and was no longer
        // showing.
        assertEquals(100, p.progress)
        assertFalse(p.isShowing)
        var n = 0
        // Room rejects queries on the main thread, so the count runs through bg.
        bg { n = db.antennaDao().countAntennas() }
        // The bundled data import is expected to yield 38 rows.
        assertEquals(38, n)
        // A second activity opened on the now-filled database must not show another progress
        // dialog, so the total stays at one.
        requested(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is ProgressDialog })
    }

    @Test fun failingImportShowsErrorAlert() {
        // The database singleton lives in a static field named instance. The test swaps it out and
        // restores the real one in finally, so later tests in the process see the normal database.
        val f = AntennaDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val real = db
        // An open-helper proxy whose readable and writable database getters (method names ending
        // in Database) throw, while every other method returns null.
        val broken = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SupportSQLiteOpenHelper::class.java)) { _, m, _ ->
            if (m.name.endsWith("Database")) throw SQLiteException("file is not a database") else null
        } as SupportSQLiteOpenHelper
        // Room builds the database on top of this helper, so the first access during the import
        // fails.
        f.set(null, Room.inMemoryDatabaseBuilder(app, AntennaDataBase::class.java).openHelperFactory { broken }.build())
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            waitFor { alertTitle() != null }
            assertEquals(app.getString(R.string.error_loading_antenna), alertTitle())
            assertEquals(app.getString(R.string.try_again_or_contact), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        } finally { f.set(null, real) }
    }

    @Test fun fixShowsUserMarkerCirclesAndActiveAntennasInRadius() {
        val (_, m) = start()
        fix(m)
        val user = m.markers[0]
        // The user marker is first in the marker list and sits at MapScreenKit's default location.
        assertEquals(LatLng(32.085, 34.778), user.position)
        assertEquals(R.drawable.ic_map_user_marker, user.icon.resourceId)
        // Two circles share the user's centre: 1000 m is the one-kilometre radius in use, and 950
        // m is 50 m smaller.
        assertEquals(listOf(1000.0, 950.0), m.circles.map { it.radius })
        assertTrue(m.circles.all { it.center == user.position })
        // within 1 km: ids 2, 4, 18, 19, 22; id 21 (Partner, 283 m) is inactive, the rest farther
        assertEquals(listOf(32.078547, 32.078916, 32.08418, 32.085284, 32.088381), MapScreenKit.lats(m))
        // Each operator's marker must use that operator's own drawable; marker titles are operator
        // names.
        val icons = mapOf("Cellcom" to R.drawable.ic_map_marker_cellcom, "Pelephone" to R.drawable.ic_map_marker_pelephone,
                "Hot Mobile" to R.drawable.ic_map_marker_hot_mobile)
        // drop(1) skips the user marker.
        m.markers.drop(1).forEach { assertEquals(icons[it.title], it.icon.resourceId) }
    }

    @Test fun missingPermissionIsRequestedAndDenialExplainedOnce() {
        val (a, _) = start(grant = false)
        requested(a)
        // Only the fine location permission is requested.
        assertArrayEquals(arrayOf(ACCESS_FINE_LOCATION), shadowOf(a).lastRequestedPermission.requestedPermissions)
        // Makes the platform report that a rationale should be shown, the condition under which a
        // denial is expected to open the explanation dialog.
        shadowOf(a.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true)
        // Replays the system's answer to the request as a denial.
        val deny = { a.onRequestPermissionsResult(10, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_DENIED)) }
        deny()
        val d = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(a.getString(R.string.no_permissions), d.titleView.text)
        val first = shadowOf(a).lastRequestedPermission
        // The positive button records in Prefs that the dialog was shown and asks for the
        // permission again, so the latest request object changes.
        d.getActionButton(DialogAction.POSITIVE).performClick()
        assertTrue(Prefs.locationPermissionDialogShown)
        assertNotSame(first, shadowOf(a).lastRequestedPermission)
        // A second denial opens no new dialog and the latest one is still d, since Prefs now
        // records that it was shown.
        deny()
        assertSame(d, ShadowDialog.getLatestDialog())
    }

    @Test fun noFixWithinTwentySecondsShowsNoLocationAlert() {
        start()
        // The 20-second wait is counted only from when the app has registered for GPS updates.
        MapScreenKit.listening()
        // After 19 s of looper time with no location there is no alert yet. Two more seconds pass
        // the 20-second mark, and the no-location alert appears.
        idle(19)
        assertNotEquals(app.getString(R.string.no_location_dialog_title), alertTitle())
        idle(2)
        assertEquals(app.getString(R.string.no_location_dialog_title), alertTitle())
    }
}
