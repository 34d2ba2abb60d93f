/*
 * Unit checks for small helpers that need no database and no activity: DialogUtils colour and
 * membership utilities, the radius-based BoundingBox, Double.format, how AntennaClusterItem maps
 * an Antenna row, and the ordinal switch table for FCM message types. The Robolectric runner
 * supplies the Color and Location.distanceBetween implementations these checks call.
 */
package com.ralnelin.maptenna.israelanttennamapping

import android.graphics.Color
import android.location.Location
import com.afollestad.materialdialogs.a.DialogUtils
import com.google.android.gms.maps.model.LatLng
import com.ralnelin.maptenna.israelanttennamapping.fcm.FcmMessageTypeSwitchMap
import com.ralnelin.maptenna.israelanttennamapping.fcm.data.FCMMessageType
import com.ralnelin.maptenna.israelanttennamapping.format.format
import com.ralnelin.maptenna.israelanttennamapping.map.AntennaClusterItem
import com.ralnelin.maptenna.israelanttennamapping.map.BoundingBox
import com.ralnelin.maptenna.israelanttennamapping.storage.db.Antenna
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test fun colourDarknessAndAlpha() {
        assertTrue(DialogUtils.isColorDark(Color.RED))
        // Mid grey (128, 128, 128) counts as light, while pure red counts as dark.
        assertFalse(DialogUtils.isColorDark(Color.rgb(128, 128, 128)))
        // The alpha is 255 × 0.3 = 76.5 and is expected as 77, so the helper rounds rather than
        // truncates; the RGB channels stay unchanged.
        assertEquals(Color.argb(77, 255, 0, 0), DialogUtils.adjustAlpha(Color.RED, 0.3f))
    }

    @Test fun isIn() {
        // A null array is treated as not containing the value, the same as an empty one.
        assertFalse(DialogUtils.isIn<String>("a", null))
        assertFalse(DialogUtils.isIn("a", arrayOf<String>()))
        assertTrue(DialogUtils.isIn("b", arrayOf("a", "b")))
        assertFalse(DialogUtils.isIn("c", arrayOf("a", "b")))
    }

    @Test fun boundingBoxCornersAreRadiusAway() {
        val c = LatLng(31.7, 35.2)
        val box = BoundingBox(c, 5)
        // Gives the distance in metres from the centre to a point, read from the single-element
        // array that distanceBetween fills.
        fun d(lat: Double, lng: Double) = FloatArray(1).also { Location.distanceBetween(c.latitude, c.longitude, lat, lng, it) }[0]
        // northWest must lie north and west of the centre, and southEast south and east. Each
        // corner is measured separately along the latitude axis and the longitude axis.
        for ((p, north, east) in listOf(Triple(box.northWest, true, false), Triple(box.southEast, false, true))) {
            assertEquals(north, p.latitude > c.latitude)
            assertEquals(east, p.longitude > c.longitude)
            // Each offset must be 5 km within 50 m, which shows that the radius argument is in
            // kilometres.
            assertEquals(5000f, d(p.latitude, c.longitude), 50f)
            assertEquals(5000f, d(c.latitude, p.longitude), 50f)
        }
    }

    @Test fun doubleFormatRoundsAndPads() {
        // 3.146 to two places gives 3.15, and 2.0 is padded to 2.00 rather than shortened.
        assertEquals("3.15", 3.146.format(2))
        assertEquals("2.00", 2.0.format(2))
    }

    @Test fun clusterItem() {
        // Builds an Antenna row where only the company and the coordinates vary; the item's title
        // is taken from the company.
        fun ant(lat: Double?, lng: Double?) = Antenna(1, 1, "Cellcom", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, lat, lng, 2, true)
        val item = AntennaClusterItem(ant(31.5, 34.5))
        assertEquals(LatLng(31.5, 34.5), item.position)
        assertEquals("Cellcom", item.title)
        assertNull(item.snippet)
        // The snippet starts out null and changes only through setMSnippet.
        item.setMSnippet("s")
        assertEquals("s", item.snippet)
        // A missing latitude or longitude gives no position at all, rather than a partial LatLng.
        assertNull(AntennaClusterItem(ant(31.5, null)).position)
        assertNull(AntennaClusterItem(ant(null, 34.5)).position)
    }

    @Test fun fcmSwitchMap() {
        // The table is indexed by enum ordinal: NEW_UPDATE maps to 1 and NOTIFICATION to 2.
        val m = FcmMessageTypeSwitchMap.`$SwitchMap$com$ralnelin$maptenna$israelanttennamapping$fcm$data$FCMMessageType`
        assertEquals(1, m[FCMMessageType.NEW_UPDATE.ordinal])
        assertEquals(2, m[FCMMessageType.NOTIFICATION.ordinal])
    }
}
