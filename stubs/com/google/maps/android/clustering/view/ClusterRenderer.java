// Stand-in for the Google Maps Android utility library's clustering (no Google Play services here).
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    /** Replaces the markers drawn last time with markers for these clusters. */
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** The cluster a marker drawn by this renderer stands for; null for an item's marker or any other. */
    Cluster<T> getCluster(Marker marker);

    /** Removes the markers this renderer drew. */
    void onRemove();
}
