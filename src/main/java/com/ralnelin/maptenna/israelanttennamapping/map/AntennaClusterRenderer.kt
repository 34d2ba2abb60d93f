/*
 * Draws antenna items on a Google Map for the clustering library's ClusterManager. Groups above 14
 * items are drawn as one cluster icon picked by size tier, while single items get an
 * operator-specific marker when the company name contains one of the known operator strings.
 * Otherwise the library's default marker is kept.
 */
package com.ralnelin.maptenna.israelanttennamapping.map

import android.content.Context
import com.ralnelin.maptenna.israelanttennamapping.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import org.jetbrains.anko.AnkoLogger

class AntennaClusterRenderer(val context: Context, googleMap: GoogleMap?,
                             clusterManager: ClusterManager<AntennaClusterItem>?) : DefaultClusterRenderer<AntennaClusterItem>(context, googleMap, clusterManager), AnkoLogger {

    override fun shouldRenderAsCluster(cluster: Cluster<AntennaClusterItem>?): Boolean {
        // A group of 15 or more becomes a cluster; 14 or fewer are drawn as separate markers.
        return cluster != null && cluster.size > 14
    }

    override fun onBeforeClusterItemRendered(item: AntennaClusterItem?, markerOptions: MarkerOptions?) {
        val antenna = item?.antenna
        val company = antenna?.company
        val images = getImageResourceByCompany(company)

        // Zero means no operator matched, so the default marker icon is left in place.
        if (images != 0) {
            markerOptions?.icon(BitmapDescriptorFactory.fromResource(images))
        }
    }

    /**
     * Tiers: over 100 items use the 100 icon, 51 to 100 the 50 icon, and everything else, which
     * given the threshold above means 15 to 50, the 20 icon.
     */
    override fun onBeforeClusterRendered(cluster: Cluster<AntennaClusterItem>?, markerOptions: MarkerOptions?) {
        cluster?.let {
            when {
                cluster.size > 100 ->
                    markerOptions?.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cluster_100))
                cluster.size > 50 ->
                    markerOptions?.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cluster_50))
                else ->
                    markerOptions?.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cluster_20))
            }
        }
    }


    /**
     * Checks are substring matches against localised resource strings in a fixed order and the
     * first hit wins, so a name containing two operator strings gets the earlier one; a null
     * company returns 0.
     */
    private fun getImageResourceByCompany(company: String?): Int {

        var images = 0
        if (company != null) {
            if (company.contains(context.getString(R.string.company_phi))) {
                images = R.drawable.ic_map_marker_phi
            } else if (company.contains(context.getString(R.string.company_cellcome))) {
                images = R.drawable.ic_map_marker_cellcom
            } else if (company.contains(context.getString(R.string.company_pelephone))) {
                images = R.drawable.ic_map_marker_pelephone
            } else if (company.contains(context.getString(R.string.company_hot))) {
                images = R.drawable.ic_map_marker_hot_mobile
            } else if (company.contains(context.getString(R.string.company_golan))) {
                images = R.drawable.ic_map_marker_golan
            }
        }
        return images
    }
}
