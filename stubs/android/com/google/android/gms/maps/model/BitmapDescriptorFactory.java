// Stand-in for the Google Maps renderer (not available here): only the members the app calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;
    public static final float HUE_AZURE = 210f;

    private BitmapDescriptorFactory() { }

    public static BitmapDescriptor defaultMarker() { return new BitmapDescriptor(HUE_RED); }

    public static BitmapDescriptor defaultMarker(float hue) { return new BitmapDescriptor(hue); }
}
