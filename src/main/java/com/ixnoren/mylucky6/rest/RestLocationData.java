/*
 * Looks up the data for a location with a GET request that carries the unique location ID, app
 * version, MAC and PC name as query parameters. Volley's parsed JSONObject is passed straight to
 * the listener. Because JsonObjectRequest does the parsing, onResponse has no error branch, and a
 * non-JSON body arrives at onErrorResponse as a ParseError. Offline and transport failures both
 * reach onRestError named getLocationData.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class RestLocationData implements Response.Listener<JSONObject>, Response.ErrorListener {

    private static final String TAGLOG = "LocData";
    private Context context;
    private RestLocationDataListener listener;

    public interface RestLocationDataListener extends RestBaseListener {
        void onGetLocationDataListener(JSONObject result);
    }

    public RestLocationData (Context context, RestLocationDataListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void getLocationData(String UniqueLocationID, String version, String MAC, String PcName){
        NetworkUtils networkUtils = new NetworkUtils(context);

        if(networkUtils.isNetworkAvailable()) {
            String URL = AppConsts.URL + "get_location_data.php";
            Log.d("getLocationData", "getLocationData: UniqueLocationID " + UniqueLocationID +
                    " version " + version +
                    " MAC " + MAC +
                    " PcName " + PcName);

            HashMap<String, String> params = new HashMap<>();
            // The keys are the query parameter names the script receives; PcName is sent under the
            // key PCName.
            params.put("UniqueLocationID", UniqueLocationID);
            params.put("version", version);
            params.put("MAC", MAC);
            params.put("PCName", PcName);
            String parameters = networkUtils.builderGETParams(params);
            URL = URL + parameters;

            // The null argument means the GET carries no body. No retry policy is set, so Volley's
            // default policy applies.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, this, this);
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAGLOG);
        } else {
            listener.onRestError(null, "getLocationData");
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        listener.onGetLocationDataListener(response);
    }
    public void cancelRequest(){
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, "getLocationData");
    }
}
