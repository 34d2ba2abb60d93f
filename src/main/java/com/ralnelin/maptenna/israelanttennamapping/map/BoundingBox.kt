/*
 * Computes the corner points of a square centred on a location. Each side lies radiusInKilometers
 * from the centre, and the corners are placed by offsetting along the four diagonal headings.
 */
package com.ralnelin.maptenna.israelanttennamapping.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlin.math.sqrt

class BoundingBox(center: LatLng, radiusInKilometers: Int) {

    private val northEast: LatLng
    val northWest: LatLng
    val southEast: LatLng
    private val southWest: LatLng

    private val north: LatLng
    private val west: LatLng
    private val east: LatLng
    private val south: LatLng

    /**
     * Rebuilt from the south-west and north-east corners on every access, so it always matches the
     * stored corners.
     */
    private val bounds: LatLngBounds
        get() = LatLngBounds(southWest, northEast)


    init {
        // A corner lies √2 times the half-side away from the centre. For a 5 km radius that is 5 ×
        // 1000 × 1.414 ≈ 7071 m, about 5 km north and 5 km east for the 45° heading. The four
        // compass points below use the same distance.
        val radius = radiusInKilometers * 1000 * sqrt(2.0)
        southEast = SphericalUtil.computeOffset(center, radius, 135.0)
        southWest = SphericalUtil.computeOffset(center, radius, 225.0)
        northWest = SphericalUtil.computeOffset(center, radius, 315.0)
        northEast = SphericalUtil.computeOffset(center, radius, 45.0)

        north = SphericalUtil.computeOffset(center, radius, 0.0)
        west = SphericalUtil.computeOffset(center, radius, 270.0)
        east = SphericalUtil.computeOffset(center, radius, 90.0)
        south = SphericalUtil.computeOffset(center, radius, 180.0)
    }

    override fun toString(): String {
        // Besides the corners and bounds, this prints the latitude and longitude gaps between the
        // two northern corners as a quick check of the box width.
        return "Bounder(northEast=$northEast, northWest=$northWest, southEast=$southEast, southWest=$southWest)" +
                "\n${bounds}" +
                "\n${Math.abs(northEast.latitude - northWest.latitude)},${Math.abs(northEast.longitude - northWest.longitude)}"
    }


}
