// Stand-in for the Google Maps renderer (not available here): only the members the app calls.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Hosts the map: its view is a plain panel made in code; getMapAsync hands over the map once that view exists. */
public class MapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout panel = new FrameLayout(inflater.getContext());
        map = new GoogleMap(panel);
        scheduleDelivery();
        return panel;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        scheduleDelivery();
    }

    private void scheduleDelivery() {
        if (map != null && !pending.isEmpty()) {
            handler.post(this::deliver);
        }
    }

    private void deliver() {
        while (map != null && !pending.isEmpty()) {
            pending.remove(0).onMapReady(map);
        }
    }
}
