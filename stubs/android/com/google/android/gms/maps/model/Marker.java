// Stand-in for the Google Maps renderer (not available here): only the members the app calls.
package com.google.android.gms.maps.model;

/** A marker on the map. GoogleMap.addMarker makes it; the map shows its info window. */
public abstract class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;

    protected Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    /** Asks the map's InfoWindowAdapter for the view (getInfoWindow, else getInfoContents) and shows it. */
    public abstract void showInfoWindow();

    public abstract boolean isInfoWindowShown();
}
