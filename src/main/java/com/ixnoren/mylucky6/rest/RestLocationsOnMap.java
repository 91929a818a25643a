/*
 * Requests the list of locations to show on a map by POSTing to a fixed endpoint that does not
 * depend on AppConsts.URL, and returns the reply to a RestLocationMapListener as a JSONObject. The
 * response arrives as text and is parsed here. Parse failures and transport failures both end in
 * onRestError named getLocationsOnMap. TAGLOG ties together queueing and cancelRequest.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;

import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestLocationsOnMap implements Response.Listener<String>, Response.ErrorListener {

    private static final String TAGLOG = "LocationMap";
    Context context;
    private RestLocationMapListener listener;

    public interface RestLocationMapListener extends RestBaseListener {
        void onUpdateLocationMapListener(JSONObject result);
    }

    public RestLocationsOnMap (Context context, RestLocationsOnMap.RestLocationMapListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void getLocationsOnMap(){
        if(new NetworkUtils(context).isNetworkAvailable()) {
            String URL = "https://services.example/Services/MyLucky6/AndroidApp_2.0.19/get_locations_on_map.php";

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL, this, this) {
                @Override
                protected HashMap<String, String> getParams() {
                    // With an empty map Volley builds no body, so the POST carries no parameters.
                    HashMap<String,String> params = new HashMap<String,String>();
                    return params;
                }
            };

            // No retry policy is set here, so Volley's default applies.
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAGLOG);
        } else {
            listener.onRestError(null, "getLocationsOnMap");
        }
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = null;
        // A reply that is not a JSON object is printed and reported to the listener as an error.
        try {
            jsonObject = new JSONObject(response);
            listener.onUpdateLocationMapListener(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // The exception is wrapped in a plain VolleyError rather than a ParseError, so a
            // listener cannot tell a parse failure from other errors by type alone.
            listener.onRestError(new VolleyError(e), "getLocationsOnMap");
        }
    }
    public void cancelRequest(){
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, "getLocationsOnMap");
    }
}
