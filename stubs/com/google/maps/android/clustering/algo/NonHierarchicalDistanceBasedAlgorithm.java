// Stand-in for the Google Maps Android utility library's clustering (no Google Play services here).
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups items that lie within a square of MAX_DISTANCE_DP screen dp around a seed item, measured
 * on the Web Mercator world (256 dp wide at zoom 0, doubling with each zoom level), so the
 * distance in degrees shrinks as the zoom grows. Seeds are taken in the order the items came;
 * items without a position are left out.
 */
public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {
    static final int MAX_DISTANCE_DP = 100;

    private final List<T> items = new ArrayList<>();

    @Override
    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    @Override
    public void clearItems() {
        items.clear();
    }

    @Override
    public Collection<T> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        // The square's side as a fraction of the world's width at this zoom.
        double span = MAX_DISTANCE_DP / (256.0 * Math.pow(2, zoom));
        List<T> placed = new ArrayList<>();
        List<double[]> points = new ArrayList<>();
        for (T item : items) {
            if (item.getPosition() != null) {
                placed.add(item);
                points.add(toWorld(item.getPosition()));
            }
        }
        boolean[] taken = new boolean[placed.size()];
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (int seed = 0; seed < placed.size(); seed++) {
            if (taken[seed]) continue;
            List<T> group = new ArrayList<>();
            for (int i = seed; i < placed.size(); i++) {
                if (!taken[i] && Math.abs(points.get(i)[0] - points.get(seed)[0]) <= span / 2
                        && Math.abs(points.get(i)[1] - points.get(seed)[1]) <= span / 2) {
                    taken[i] = true;
                    group.add(placed.get(i));
                }
            }
            clusters.add(new StaticCluster<>(group));
        }
        return clusters;
    }

    /** Web Mercator: x and y in [0, 1] across the world. */
    private static double[] toWorld(LatLng position) {
        double x = position.longitude / 360.0 + 0.5;
        double sin = Math.sin(Math.toRadians(position.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[] {x, y};
    }
}
