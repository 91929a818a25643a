// Stand-in for the Google Maps renderer (not available here): only the members the app calls.
package com.google.android.gms.maps.model;

/** A marker's icon; the stand-in draws no icon and keeps only the colour (hue in degrees). */
public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) { this.hue = hue; }

    public float getHue() { return hue; }
}
