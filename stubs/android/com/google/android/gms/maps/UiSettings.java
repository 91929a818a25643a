// Stand-in for the Google Maps renderer (not available here): only the members the app calls.
package com.google.android.gms.maps;

/** The map's controls; the stand-in only stores the values. */
public final class UiSettings {
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }

    public boolean isCompassEnabled() { return compassEnabled; }
}
