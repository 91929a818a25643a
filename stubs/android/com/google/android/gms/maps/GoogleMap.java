// Stand-in for the Google Maps renderer (not available here): only the members the app calls.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map, drawn as a plain panel: each marker is a small TextView with its title in a list (tapping one
 * clicks the marker), and a shown info window is added to the panel. It keeps the markers, the camera and
 * the listeners. getMarkers, click, longClick and clickMarker are for a host (a test) that acts as the user.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True when the listener handled the click; otherwise the map shows the info window. */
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

    private final FrameLayout panel;
    private final LinearLayout markerList;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MapMarker shownMarker;
    private View shownInfoWindow;

    GoogleMap(FrameLayout panel) {
        this.panel = panel;
        markerList = new LinearLayout(panel.getContext());
        markerList.setOrientation(LinearLayout.VERTICAL);
        panel.addView(markerList);
    }

    public void setMapType(int type) { mapType = type; }

    public int getMapType() { return mapType; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /** Always null: there is no device location here. */
    public Location getMyLocation() { return null; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) { longClickListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    /** Moves the camera at once (no animation), then calls callback.onFinish if one is given. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        camera = update.position;
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() { return camera; }

    public Marker addMarker(MarkerOptions options) {
        final MapMarker marker = new MapMarker(options);
        markers.add(marker);
        TextView label = new TextView(panel.getContext());
        label.setText(marker.getTitle());
        label.setOnClickListener(v -> clickMarker(marker));
        markerList.addView(label);
        return marker;
    }

    // ---- for a host acting as the user ----

    public List<Marker> getMarkers() { return Collections.unmodifiableList(markers); }

    /** A tap on the map: closes a shown info window and tells the OnMapClickListener. */
    public void click(LatLng point) {
        hideInfoWindow();
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    /** A long press on the map: tells the OnMapLongClickListener. */
    public void longClick(LatLng point) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(point);
        }
    }

    /** A tap on a marker: the OnMarkerClickListener, or, when it returns false, centre on it and show its info window. */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        camera = new CameraPosition(marker.getPosition(), camera.zoom);
        marker.showInfoWindow();
    }

    private void hideInfoWindow() {
        if (shownInfoWindow != null) {
            panel.removeView(shownInfoWindow);
        }
        shownInfoWindow = null;
        shownMarker = null;
    }

    private final class MapMarker extends Marker {
        MapMarker(MarkerOptions options) { super(options); }

        @Override
        public void showInfoWindow() {
            hideInfoWindow();
            View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(this);
            if (view == null && infoWindowAdapter != null) {
                view = infoWindowAdapter.getInfoContents(this);
            }
            if (view == null) {
                TextView text = new TextView(panel.getContext());
                text.setText(getSnippet() == null ? getTitle() : getTitle() + "\n" + getSnippet());
                view = text;
            }
            panel.addView(view);
            shownInfoWindow = view;
            shownMarker = this;
        }

        @Override
        public boolean isInfoWindowShown() { return shownMarker == this; }
    }
}
