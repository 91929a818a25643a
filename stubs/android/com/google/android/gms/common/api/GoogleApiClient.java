// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/** Client of the sign-in service. connect() succeeds at once and tells the ConnectionCallbacks. */
public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) { }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        /** Kept for the call only: connecting never fails here. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { return this; }

        public <O> Builder addApi(Api<O> api, O options) { return this; }

        public GoogleApiClient build() { return new GoogleApiClient(callbacks); }
    }

    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) { this.callbacks = new ArrayList<>(callbacks); }

    public void connect() {
        if (connected) { return; }
        connected = true;
        for (ConnectionCallbacks c : new ArrayList<>(callbacks)) { c.onConnected(null); }
    }

    public void disconnect() { connected = false; }

    public boolean isConnected() { return connected; }
}
