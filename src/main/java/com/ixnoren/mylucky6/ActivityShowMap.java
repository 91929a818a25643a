/*
 * Shows a map of locations fetched through RestLocationsOnMap as red markers, and lets the user
 * drop azure markers by long press. On Android M and later, onCreate requests the map only once
 * both location permissions are granted; onMapReady then sets up the map, either schedules a zoom
 * to the user's fix or prompts to enable location, and starts the REST fetch. The JSON reply
 * arrives in onUpdateLocationMapListener, which pairs each marker with a MarkerMoreInfo in
 * mHashMarkers for the info window adapter to draw. The Scan, Login and Type buttons store a
 * ResumeMode number in the OperatorDetails preferences and finish, guarded by isExitInProgress.
 */
package com.ixnoren.mylucky6;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixnoren.mylucky6.model.LocationData;
import com.ixnoren.mylucky6.model.MarkerMoreInfo;
import com.ixnoren.mylucky6.rest.RestLocationsOnMap;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShowMap extends AppCompatActivity implements RestLocationsOnMap.RestLocationMapListener,
        View.OnClickListener, OnMapReadyCallback,
        GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Built in onCreate with this activity as listener, so its reply comes back through
     * onUpdateLocationMapListener or onRestError; onStop cancels any pending request.
     */
    private RestLocationsOnMap restShopsOnMap;
    /**
     * The OperatorDetails preferences supply Language and isPublicApp, and receive ResumeMode when
     * a button ends the activity.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Null until onMapReady runs; the zoom runnable, long-press marker and REST reply all
     * dereference it.
     */
    private GoogleMap mGoogleMap;
    /**
     * Created on the main thread, so posted runnables touch the map there; onStop removes pending
     * zoom runs.
     */
    private Handler mCurrLocHandler;
    /**
     * Request code matched in onRequestPermissionsResult so other permission replies are ignored.
     */
    private static final int LOCATION_REQUEST = 3001;
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private Button btnType, btnScan, btnLogin;
    private ImageButton btnToogleMapType;
    private Map<String, String> mHashMap;
    /**
     * Only markers from the REST reply get an entry, so a long-press marker looks up null here.
     */
    private Map<Marker, MarkerMoreInfo> mHashMarkers;

    /**
     * Order in which the toggle button cycles map types; mapTypeIndex indexes this array.
     */
    private final int[] MAP_TYPES = {GoogleMap.MAP_TYPE_HYBRID,
            GoogleMap.MAP_TYPE_NORMAL,
            GoogleMap.MAP_TYPE_SATELLITE,
            GoogleMap.MAP_TYPE_TERRAIN};
    private int mapTypeIndex = 0, groupColorIndex = 0;
    /**
     * Set by the first exit path (button, back or denied permission) so further button clicks do
     * not overwrite ResumeMode or call finish again.
     */
    private boolean isExitInProgress = false;
    /**
     * Stays true until the user taps Continue in the location dialog; while true, onPostResume
     * schedules no zoom, leaving the first zoom to onMapReady.
     */
    private boolean skipIfFirstPinLocation = true;

    /**
     * Suffix appended to string resource names in getStringResource; defaults to "_en".
     */
    private String res_Language = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_map);

        prefs = getSharedPreferences("OperatorDetails", MODE_PRIVATE);
        editor = prefs.edit();

        res_Language = prefs.getString("Language", "_en");

        // Below M, permissions are granted at install, so the map is requested straight away; on M
        // and later, a missing permission defers the map request to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (canAccessLocation()) {
                MapFragment mapFragment = (MapFragment) getFragmentManager()
                        .findFragmentById(R.id.map);
                // The map loads asynchronously and onMapReady is called once it is usable.
                mapFragment.getMapAsync(this);
            } else {
                requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST);
            }
        } else {
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }

        btnToogleMapType =  (ImageButton)findViewById(R.id.toggleMapType);
        btnToogleMapType.setOnClickListener(this);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        btnScan = (Button) findViewById(R.id.btnScan);
        btnScan.setOnClickListener(this);
        btnType = (Button) findViewById(R.id.btnType);
        btnType.setOnClickListener(this);

        mHashMap = new HashMap<>();
        mHashMarkers = new HashMap<>();
        restShopsOnMap = new RestLocationsOnMap(this, this);
        mCurrLocHandler = new Handler();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The login button is hidden for a public app or an already logged-in caller; when
            // there are no extras at all it stays visible even if isPublicApp is set.
            if (prefs.getBoolean("isPublicApp", false) || bundle.getBoolean("isLoggedIn", false)) {
                btnLogin.setVisibility(View.GONE);
            }
        } else {
            Log.wtf("ShowMap", "Extras Null");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the exit so a button click arriving after back is ignored.
        isExitInProgress = true;
        finish();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // After returning from location settings (Continue cleared the flag), each resume with a
        // provider on schedules the zoom one second later.
        if (!skipIfFirstPinLocation) {
            if (isLocationEnabled()){
                mCurrLocHandler.postDelayed(zoomCurrentLocation, 1000);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a queued or retrying zoom so it does not keep posting while stopped; the cancel
        // call is wrapped because a NullPointerException from it is only logged.
        mCurrLocHandler.removeCallbacks(zoomCurrentLocation);
        try {
            restShopsOnMap.cancelRequest();
        } catch (NullPointerException e) {
            Log.wtf("OnStopMaps", "Null OnStop");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == LOCATION_REQUEST) {
            // Rechecks both permissions instead of reading grantResults; if either is still
            // denied, the activity ends.
            if (canAccessLocation()) {
                MapFragment mapFragment = (MapFragment) getFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            } else {
                isExitInProgress = true;
                finish();
            }
        }
    }

    /**
     * Centers the camera on the map's own location fix at zoom 13, animating over 2500 ms.
     */
    Runnable zoomCurrentLocation = new Runnable() {
        @Override
        public void run() {
            // getMyLocation returns null until a fix exists, so the chained getLatitude throws and
            // the run is retried every 500 ms until a fix arrives or onStop removes it.
            try {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(mGoogleMap.getMyLocation().getLatitude(), mGoogleMap.getMyLocation().getLongitude()))      // Sets the center of the map to location user
                        .zoom(13)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2500, null);
            } catch (NullPointerException nEx){
                // No location fix yet, try again shortly
                mCurrLocHandler.postDelayed(zoomCurrentLocation, 500);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnScan:
                if (!isExitInProgress) {
                    isExitInProgress = true;
                    // commit writes synchronously, so ResumeMode is stored before finish; Scan
                    // stores 4, Login 6 and Type 5.
                    editor.putInt("ResumeMode", 4);
                    editor.commit();
                    finish();
                }
                break;
            case R.id.btnLogin:
                if (!isExitInProgress) {
                    isExitInProgress = true;
                    editor.putInt("ResumeMode", 6);
                    editor.commit();
                    finish();
                }
                break;
            case R.id.btnType:
                if (!isExitInProgress) {
                    isExitInProgress = true;
                    editor.putInt("ResumeMode", 5);
                    editor.commit();
                    finish();
                }
                break;
            case R.id.toggleMapType:
                // Wraps after the last entry: starting at 0, presses give normal, satellite,
                // terrain, then hybrid again.
                if (mapTypeIndex < MAP_TYPES.length - 1)
                    mapTypeIndex++;
                else
                    mapTypeIndex = 0;

                // Before the map is ready the type is only stored; onMapReady applies it.
                if (mGoogleMap != null)
                    mGoogleMap.setMapType(MAP_TYPES[mapTypeIndex]);

                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.wtf("MapReady", "onMapReady called");
        mGoogleMap = googleMap;

        // Reached only with location permission granted, which this call needs.
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.getUiSettings().setCompassEnabled(true);
        // Applies any type chosen with the toggle before the map was ready.
        mGoogleMap.setMapType(MAP_TYPES[mapTypeIndex]);
        mGoogleMap.setOnMapClickListener(this);
        mGoogleMap.setOnMapLongClickListener(this);
        mGoogleMap.setOnMarkerClickListener(this);
        // With a provider on, the zoom waits one second for a fix; otherwise the user is asked to
        // enable location.
        if (isLocationEnabled()){
            mCurrLocHandler.postDelayed(zoomCurrentLocation, 1000);
        } else {
            showLocationDialog();
        }

        // The fetch starts whether or not location is enabled.
        restShopsOnMap.getLocationsOnMap();
    }

    /**
     * True if GPS is on; the network provider is checked only when GPS is off, and an exception
     * from either query counts as disabled.
     */
    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try{
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex){}

        if (gps_enabled)
            return gps_enabled;

        try{
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex){}

        return network_enabled;
    }

    /**
     * Not cancelable, so the user must press a button; the message is fixed text while the button
     * labels come from getStringResource.
     */
    private void showLocationDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need to enable Location settings");
        builder.setCancelable(false);

        String strContinue = getStringResource("Continue");
        builder.setPositiveButton(strContinue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                // Lets onPostResume schedule the zoom when the user comes back from settings.
                skipIfFirstPinLocation = false;
            }
        });
        String strCancel = getStringResource("Cancel");
        builder.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        builder.show();
    }

    /**
     * Same prompt as showLocationDialog, but checks both providers, logs the result, and leaves
     * skipIfFirstPinLocation unchanged.
     */
    private void checkLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try{
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex){}
        try{
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex){}

        if(!gps_enabled && !network_enabled){
            Log.wtf("LOCATION", "NOT Enabled");
            // notify user
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You need to enable Location settings");
            builder.setCancelable(false);

            String strContinue = getStringResource("Continue");
            builder.setPositiveButton(strContinue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            String strCancel = getStringResource("Cancel");
            builder.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                }
            });
            builder.show();
        } else {
            Log.wtf("LOCATION", "Enabled");
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Logs the tapped coordinate as "lat-long" and nothing more.
        Log.wtf("Lat-Long", String.valueOf(latLng.latitude) + "-" + String.valueOf(latLng.longitude));
    }

    @Override
    public void onMapLongClick(final LatLng latLng) {
        final MarkerOptions markerOptions = new MarkerOptions().position(latLng);
        // Azure marks user-dropped pins apart from the red fetched locations.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        // The geocoder may ask the network, so it runs off the main thread and the marker is added
        // once it answers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The title is empty when the geocoder finds nothing or fails.
                markerOptions.title(getAddressFromLatLng(latLng));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Markers must be added on the UI thread; this one gets no mHashMarkers
                        // entry, so its info window uses the default contents.
                        mGoogleMap.addMarker(markerOptions);
                    }
                });
            }
        }).start();
    }

    /**
     * Asks for at most one result and returns its first address line, or the empty string when
     * there is no result or an IOException occurs.
     */
    private String getAddressFromLatLng(LatLng latLng) {
        Geocoder geocoder = new Geocoder(this);
        String address = "";
        try {
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
        }
        return address;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning true consumes the click, so the map's default marker handling is skipped and
        // the window is shown here instead.
        return true;
    }

    /**
     * getInfoWindow returns null, so the map keeps its default frame and asks getInfoContents for
     * the inner view.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(final Marker marker) {

            MarkerMoreInfo mMarkerInfo = mHashMarkers.get(marker);
            // Markers added by long click have no extra info; use the default contents
            if (mMarkerInfo == null) {
                return null;
            }

            View view = getLayoutInflater().inflate(R.layout.item_marker_infowindow, null);

            ImageView logoImage = (ImageView) view.findViewById(R.id.logo);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView address = (TextView) view.findViewById(R.id.address);

            // The blank drawable stays as the background while Picasso loads LOGO_URL plus the
            // logo file name. The map shows this view as a picture taken now, so a logo that
            // arrives later shows the window again; one from the cache arrives at once.
            logoImage.setBackgroundResource(R.drawable.blank);
            // A one-element array so the callback can see the later change; Picasso calls
            // onSuccess during into() when the image is cached, and re-showing then would call
            // getInfoContents again in a loop.
            final boolean[] returned = {false};
            Picasso.with(getApplicationContext())
                    .load(BuildConfig.LOGO_URL + mMarkerInfo.getLogo())
                    .into(logoImage, new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            // Skips re-showing if the user closed the window while the logo
                            // loaded.
                            if (returned[0] && marker.isInfoWindowShown()) {
                                marker.showInfoWindow();
                            }
                        }
                    });
            returned[0] = true;

            title.setText(marker.getTitle());
            address.setText(mMarkerInfo.getAddress());

            return view;
        }
    }

    @Override
    public void onUpdateLocationMapListener(JSONObject json) {
        try {
            Log.d("LocationData", json.toString());
            if (json.getInt("success") == 1) {
                // Rows are numbered from 1 to rows inclusive, and every field key carries the row
                // number, e.g. rows 2 reads groupID1 then groupID2; rows 0 adds nothing. A missing
                // key throws JSONException, ending the loop while markers already added stay on
                // the map.
                for(int i = 1; i <= json.getInt("rows"); i++) {
                    LocationData locData = new LocationData();
                    MarkerMoreInfo markerMoreInfo = new MarkerMoreInfo();

                    locData.setGroupID(json.getString("groupID" + i));
                    locData.setLocationID(json.getString("locationID" + i));
                    locData.setLocationName(json.getString("locationName" + i));
                    locData.setLatitude(json.getString("Latitude" + i));
                    locData.setLongitude(json.getString("Longitude" + i));
                    locData.setIsGroupUnited(json.getInt("United" + i) == 1);

                    markerMoreInfo.setLogo(json.getString("Logo" + i));
                    markerMoreInfo.setAddress(json.getString("Address" + i));

                    // Coordinates arrive as strings and are parsed to doubles here.
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(locData.getLatitude()),
                                    Double.parseDouble(locData.getLongitude())));
                    markerOptions.title(locData.getLocationName());
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

                    Marker m = mGoogleMap.addMarker(markerOptions);

                    // Keyed by the Marker the map returns, so the adapter can find the logo and
                    // address for a clicked marker.
                    mHashMarkers.put(m, markerMoreInfo);

                    mGoogleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestError(VolleyError volleyError, String err) {
        String error = "";
        // volleyError may be null, in which case only the passed message is reported.
        if (volleyError != null) {
            Log.wtf("volleyErrorr", volleyError.toString());
            error = volleyError.toString();
        }
        err = error + "\nActivityShowMap\nRest broke: " + err;
        // The combined text, tagged with this activity's name, is handed to SendEmail under the
        // subject RestError.
        SendEmail sendEmail = new SendEmail(this, "RestError", err);
    }

    private String getStringResource(String resource) {
        // Get by string - append the language - if no result return in english
        int resourceId = getResources().getIdentifier(resource + res_Language, "string", getPackageName());
        // E.g. Continue with suffix "_fr" tries Continue_fr, then Continue_en; if neither exists
        // the gap is reported through SendEmail and the empty string is returned.
        if (resourceId == 0) {
            Log.wtf("Error Res", resource);
            resourceId = getResources().getIdentifier(resource + "_en", "string", getPackageName());
        }
        String resValue;
        if (resourceId != 0) {
            resValue = getResources().getString(resourceId);
        } else {
            SendEmail sendEmail = new SendEmail(this, "App - Res 0", "Choosen language: " + res_Language + "\nNo resource for: " + resource);
            resValue = "";
        }
        return resValue;
    }

    /**
     * Both fine and coarse location must be granted.
     */
    private boolean canAccessLocation() {
        return(hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    /**
     * Callers reach this only on M and later: onCreate checks SDK_INT, and
     * onRequestPermissionsResult follows requestPermissions, which runs only there.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermission(String perm) {
        return(PackageManager.PERMISSION_GRANTED== checkSelfPermission(perm));
    }
}
