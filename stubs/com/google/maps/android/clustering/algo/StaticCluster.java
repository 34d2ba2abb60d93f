// Stand-in for the Google Maps Android utility library's clustering (no Google Play services here).
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A fixed group of items; its position is the mean of the items' positions. */
class StaticCluster<T extends ClusterItem> implements Cluster<T> {
    private final List<T> items;
    private final LatLng position;

    StaticCluster(List<T> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        double lat = 0;
        double lng = 0;
        for (T item : items) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        this.position = new LatLng(lat / items.size(), lng / items.size());
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public Collection<T> getItems() {
        return items;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public String toString() {
        return "Cluster{size=" + items.size() + ", position=" + position + "}";
    }
}
