/*
 * Each test starts MainActivity through MapScreenKit, usually with a GPS position at home so that
 * nearby antennas from the bundled data are on the map. It then acts as a user would: tapping
 * markers, choosing operators in the filter dialog, returning a place from the Autocomplete
 * screen, moving the camera or picking drawer items. Assertions read what GoogleMap recorded
 * (markers, circles, camera target, info window) and the events logged to FirebaseAnalytics.
 * Antenna rows built here come from JSON, so only the fields a test needs are set.
 */
package com.ralnelin.maptenna.israelanttennamapping

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat.START
import androidx.drawerlayout.widget.DrawerLayout
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.app
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.bg
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.db
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.fix
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.idle
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.lats
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.start
import com.ralnelin.maptenna.israelanttennamapping.MapScreenKit.waitFor
import com.ralnelin.maptenna.israelanttennamapping.map.AntennaClusterItem
import com.ralnelin.maptenna.israelanttennamapping.map.AntennaClusterRenderer
import com.ralnelin.maptenna.israelanttennamapping.settings.SettingsActivity
import com.ralnelin.maptenna.israelanttennamapping.storage.db.Antenna
import com.ralnelin.maptenna.israelanttennamapping.terms.TermsActivity
import com.ralnelin.maptenna.israelanttennamapping.virtuals.VirtualOperatorsActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Details, clusters, filter, place search, back to me and the drawer on the map screen, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    /**
     * This is the same point MapScreenKit uses by default for locations.
     */
    private val home = LatLng(32.085, 34.778)
    /**
     * Gson parses leniently and fills only the named fields, so every row is an active antenna of
     * one operator, and the caller adds coordinates or an id.
     */
    private fun antenna(json: String) = Gson().fromJson("{company:'Partner',isActive:true,$json}", Antenna::class.java)
    /**
     * Reads the private interstitial field by reflection, since the test must notice when the
     * activity replaces it.
     */
    private fun ad(a: MainActivity) = MainActivity::class.java.getDeclaredField("mInterstitialAd")
            .apply { isAccessible = true }.get(a) as InterstitialAd

    @Test fun antennaTapShowsDetailsAndUserMarkerTapIsConsumed() {
        val (_, m) = start()
        fix(m)
        // Tapping the user marker returns true, so the map opens no info window for it.
        assertTrue(m.click(m.markers[0]))
        assertNull(m.infoWindowMarker)
        // Tapping an antenna returns false, letting the map open the info window whose view the
        // app supplies.
        assertFalse(m.click(m.markers.single { it.title == "Pelephone" }))
        // The info view holds the title in its first child and the details, one per line, in its
        // second child.
        val v = m.infoWindowView as LinearLayout
        assertEquals("Pelephone", (v.getChildAt(0) as TextView).text)
        val lines = (v.getChildAt(1) as TextView).text.lines()
        assertEquals(listOf("89 Rothschild Blvd, Tel Aviv", "Site type: Tiny external site", "Radiation level: No information",
                "Radiation permit: 581/35", "Percent of the permitted level: No information", "Maximum level point: 22",
                "Activation date: 12/02/2013", "Last check: 04/04/2020"), lines.dropLast(1))
        // The last line is the distance, checked only by prefix because the exact metres depend on
        // the distance computation.
        assertTrue(lines.last(), lines.last().startsWith("Distance (m): 75"))
    }

    @Test fun fifteenItemsDrawAsOneClusterWithItsSizeIcon() {
        // Uses a bare map and renderer with no activity, so only the renderer's choice of icon is
        // tested.
        val m = GoogleMap()
        val r = AntennaClusterRenderer(app, m, ClusterManager(app, m))
        // Hands the renderer one cluster of n items at a single spot and returns the icons it
        // drew.
        fun draw(n: Int): List<Int> {
            val items = List(n) { AntennaClusterItem(antenna("latitude:32.08,longitude:34.78")) }
            r.onClustersChanged(setOf(object : Cluster<AntennaClusterItem> {
                override fun getPosition() = LatLng(32.08, 34.78)
                override fun getItems() = items
                override fun getSize() = n
            }))
            return m.markers.map { it.icon.resourceId }
        }
        // Up to 14 items are drawn separately with the item icon. From 15 items on, one cluster
        // marker replaces them and its icon depends on the size: 15 uses the 20 icon, 51 the 50
        // icon and 101 the 100 icon.
        assertEquals(List(14) { R.drawable.ic_map_marker_phi }, draw(14))
        assertEquals(listOf(R.drawable.ic_map_cluster_20), draw(15))
        assertEquals(listOf(R.drawable.ic_map_cluster_50), draw(51))
        assertEquals(listOf(R.drawable.ic_map_cluster_100), draw(101))
    }

    @Test fun clusterTapRecentresCamera() {
        val (_, m) = start()
        MapScreenKit.listening() // the import is done
        // Inserts fifteen active rows at one point with unique ids from 100, enough for the
        // renderer to draw a 20-icon cluster.
        bg { db.antennaDao().insert(List(15) { antenna("oBJECTID:${100 + it},latitude:32.09,longitude:34.78") }) }
        fix(m)
        val c = m.markers.single { it.icon.resourceId == R.drawable.ic_map_cluster_20 }
        // The camera starts away from the cluster.
        assertNotEquals(c.position, m.cameraTarget)
        // The tap is consumed and the camera moves to the cluster's position.
        assertTrue(m.click(c))
        assertEquals(c.position, m.cameraTarget)
        bg { db.clearAllTables() } // the added rows leave the process-wide database
    }

    @Test fun filterReloadsWithChosenOperatorsOnly() {
        val (a, m) = start()
        fix(m)
        shadowOf(a).clickMenuItem(R.id.action_filter)
        val d = ShadowDialog.getLatestDialog() as MaterialDialog
        // Selects the second and third operators in the dialog's list; afterwards only antennas of
        // those two operators remain.
        d.setSelectedIndices(arrayOf(1, 2))
        d.getActionButton(DialogAction.POSITIVE).performClick()
        // Six markers (the user plus five antennas) were on the map before the reload, so a
        // different count means the filtered set has been drawn.
        waitFor { m.markers.size != 6 }
        assertEquals(listOf("Cellcom", "Cellcom", "Pelephone"), m.markers.drop(1).map { it.title }.sorted())
    }

    @Test fun searchedPlaceMovesMapThenIdleShowsInterstitial() {
        val (a, m) = start()
        fix(m)
        // Keeps the interstitial that was loaded at start, to tell it apart from the one created
        // later.
        val shown = ad(a)
        assertTrue(shown.isLoaded)
        shadowOf(a).clickMenuItem(R.id.action_search)
        val place = LatLng(31.77, 35.215)
        // Feeds the Autocomplete result back as though the search screen had returned this place.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, RESULT_OK, Autocomplete.putPlace(Intent(), place))
        // The activity replacing its interstitial is the sign that the map went idle after moving.
        waitFor { ad(a) !== shown }
        assertEquals("Search_location", FirebaseAnalytics.getInstance(a).events.last().first)
        // The user marker and both circles move to the searched place, and the antennas around
        // that place are loaded.
        assertEquals(place, m.markers[0].position)
        assertEquals(listOf(place, place), m.circles.map { it.center })
        assertEquals(listOf(31.766743, 31.769654, 31.774639, 31.77475), lats(m))
        // The ad that was shown has been used up, and a new one has been loaded in its place.
        assertFalse(shown.isLoaded)
        assertTrue(ad(a).isLoaded)
    }

    @Test fun navigateButtonShowsAfterUserMoveAndHidesAfterTap() {
        val (a, m) = start()
        val fab = a.findViewById<FloatingActionButton>(R.id.navigateToUserLocation)
        fix(m)
        assertEquals(View.GONE, fab.visibility)
        // A camera move made by the user to another point shows the button once the looper runs.
        m.userMove(CameraUpdateFactory.newLatLng(LatLng(32.1, 34.8)))
        idle(1)
        assertEquals(View.VISIBLE, fab.visibility)
        // Tapping the button brings the camera back to home and hides the button again.
        fab.performClick()
        idle(1)
        assertNotEquals(View.VISIBLE, fab.visibility)
        assertEquals(home, m.cameraTarget)
    }

    @Test fun drawerItemsStartTheirScreensWithEventsAndBackClosesDrawer() {
        val (a, _) = start(grant = false)
        val menu = a.findViewById<NavigationView>(R.id.nav_view).menu
        // Selects a drawer item, checks the event it logged and returns the activity it started.
        fun pick(id: Int, event: String): Intent {
            a.onNavigationItemSelected(menu.findItem(id))
            assertEquals(event, FirebaseAnalytics.getInstance(a).events.last().first)
            return shadowOf(a).nextStartedActivity
        }
        // Share wraps an ACTION_SEND intent inside a chooser.
        val share = pick(R.id.nav_share, "Share_app")
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(TermsActivity::class.java.name, pick(R.id.nav_terms, "Open_terms").component!!.className)
        assertEquals(SettingsActivity::class.java.name, pick(R.id.nav_settings, "Open_settings").component!!.className)
        assertEquals(VirtualOperatorsActivity::class.java.name, pick(R.id.nav_virtual_ops, "Open_virtual_ops").component!!.className)
        // Rate opens the store page for this package using the market scheme.
        assertEquals("market://details?id=${a.packageName}", pick(R.id.nav_rate_us, "Rate_app").dataString)
        val drawer = a.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(START, false)
        assertTrue(drawer.isDrawerOpen(START))
        // Pressing back with the drawer open closes the drawer instead of finishing the activity.
        a.onBackPressed()
        idle(1)
        drawer.computeScroll() // no frames drawn here: the closing slide settles on its next step
        idle()
        assertFalse(drawer.isDrawerOpen(START))
        assertFalse(a.isFinishing)
    }
}
