/*
 * Fetches the recent jackpot wins for one location with a GET request that carries LocationID in
 * the query string. The JSON reply is converted into a LastWonJackpots through the app's shared
 * Gson instance and handed to onGetLastJackpots. Volley's JsonObjectRequest parses the body, so a
 * non-JSON reply reaches onErrorResponse as a ParseError instead of onResponse. All failures go to
 * onRestError.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.ixnoren.mylucky6.model.LastWonJackpots;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class RestLastJackpots implements Response.Listener<JSONObject>, Response.ErrorListener {

    private final String TAG = "LastJackpots";
    Context context;
    private RestGetLastJackpotsListener listener;

    public interface RestGetLastJackpotsListener extends RestBaseListener {
        void onGetLastJackpots(LastWonJackpots result);
    }

    public RestLastJackpots(Context context, RestGetLastJackpotsListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void getLastJackpots(String LocationID){
        Log.wtf("lastjackpots", "Inside getLastJackpots. Url: " +
                AppConsts.URL +
                "get_last_jackpots.php | , LocationID: " + LocationID);
        NetworkUtils networkUtils = new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {
            String URL = AppConsts.URL + "get_last_jackpots.php";
            HashMap<String, String> params = new HashMap<>();
            params.put("LocationID", LocationID);
            // The built string is appended straight after the script name, so it has to carry its
            // own leading separator.
            String parameters = networkUtils.builderGETParams(params);
            URL = URL + parameters;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, this, this);
            // 2500 ms and no retries: one short attempt, after which a timeout is reported as an
            // error.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1.0f));
            ApplicationConfig.getInstance().cancelPendingRequests(TAG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
        } else {
            // Offline or an empty base URL is reported with TAG as the identifier, whereas
            // onErrorResponse passes null.
            listener.onRestError(null, TAG);
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.wtf("lastjackpots", "onResponse: " + response.toString());
        // Turning the parsed object back into text lets Gson build LastWonJackpots from it.
        LastWonJackpots lastWonJackpots = ApplicationConfig.getGson().fromJson(response.toString(), LastWonJackpots.class);
        listener.onGetLastJackpots(lastWonJackpots);
    }
    public void cancelRequest(){
        ApplicationConfig.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, null);
    }
}
