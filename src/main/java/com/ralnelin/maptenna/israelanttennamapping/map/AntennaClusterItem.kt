/*
 * Wraps an Antenna as a cluster item for the maps clustering library. Its position and title are
 * copied from the antenna's coordinates and company once, at construction.
 */
package com.ralnelin.maptenna.israelanttennamapping.map

import com.ralnelin.maptenna.israelanttennamapping.storage.db.Antenna
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import io.util.letPair

class AntennaClusterItem(val antenna: Antenna) : ClusterItem {

    /**
     * The position of this marker.
     */
    private var mPosition: LatLng? = null

    /**
     * The title of this marker.
     */
    private var mTitle: String?

    /**
     * The description of this marker.
     */
    private var mSnippet: String? = null

    private val mCompanyID: Int

    /**
     * Stays null unless the letPair block in init assigns it.
     */
    override fun getPosition(): LatLng? {
        return mPosition
    }

    /**
     * The snippet is never taken from the antenna; it stays null until this is called.
     */
    fun setMSnippet(snippet: String?) {
        mSnippet = snippet
    }

    override fun getTitle(): String? {
        return mTitle
    }

    override fun getSnippet(): String? {
        return mSnippet
    }

    /**
     * Runs after the property initialisers above, in declaration order, so the null defaults
     * cannot overwrite what is set here.
     */
    init {
        letPair(Pair(antenna.latitude, antenna.longitude)) { latitude, longitude ->
            this.mPosition = LatLng(latitude, longitude)
        }
        mTitle = antenna.company
        mCompanyID = antenna.companyId
    }
}
