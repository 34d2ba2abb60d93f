// Stand-in for the Google Maps SDK (no Google Play services here): draws nothing, keeps what it
// would show (markers, circles, camera, style, info window, listeners) for code and tests to read.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;
    private MapStyleOptions mapStyle;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStyle(MapStyleOptions style) {
        mapStyle = style;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker and circle. */
    public void clear() {
        markers.clear();
        circles.clear();
        infoWindowMarker = null;
        infoWindowView = null;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
        reportIdle();
    }

    /** No animation here: the camera moves at once, then idle is reported and the callback finishes. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        apply(update);
        reportIdle();
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public OnCameraIdleListener getOnCameraIdleListener() {
        return cameraIdleListener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public OnCameraMoveStartedListener getOnCameraMoveStartedListener() {
        return cameraMoveStartedListener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return markerClickListener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** The marker whose info window is open, while that marker is still on the map; else null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker != null && markers.contains(infoWindowMarker) ? infoWindowMarker : null;
    }

    /** The open info window's view from the InfoWindowAdapter (null when none is open or no adapter gave one). */
    public View getInfoWindowView() {
        return getInfoWindowMarker() != null ? infoWindowView : null;
    }

    /** Plays a user's drag or pinch: move-started with REASON_GESTURE, the move, then idle. */
    public void userMove(CameraUpdate update) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
        apply(update);
        reportIdle();
    }

    /**
     * Plays a user's tap on a marker. When the click listener does not consume it (returns false,
     * or there is none), opens the marker's info window and centres the camera on the marker.
     * Returns whether the click listener consumed the tap.
     */
    public boolean click(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalStateException("marker is not on the map: " + marker);
        }
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        showInfoWindow(marker);
        apply(CameraUpdateFactory.newLatLng(marker.getPosition()));
        reportIdle();
        return false;
    }

    private void showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // A marker with no title and no view from the adapter opens no window.
        if (view != null || marker.getTitle() != null) {
            infoWindowMarker = marker;
            infoWindowView = view;
        }
    }

    private void apply(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
    }

    private void reportIdle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }
}
