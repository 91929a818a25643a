/*
 * Fetches draw numbers for statistics with a single body-less GET to the statistic script under
 * AppConsts.URL and forwards Volley's parsed JSONObject unchanged. Its listener does not extend
 * RestBaseListener. It has its own pair of callbacks, one for the result and one for errors, and
 * the error callback receives null when no network is available.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class RestStatistic implements Response.Listener<JSONObject>, Response.ErrorListener
{
    Context context;
    RestStatisticListener listener;

    private static final String TAG = "RestStatistic";

    public interface RestStatisticListener {
        void onGotDrawNumbersForStatistic(JSONObject result);
        void onErrorGetDrawNumbersForStatistic(VolleyError volleyError);
    }

    public RestStatistic (Context context, RestStatisticListener listener)
    {
        this.context = context;
        this.listener = listener;

    }

    public void getDrawNumbersForStatistic()
    {
        if(new NetworkUtils(context).isNetworkAvailable()) {
            String URL = AppConsts.URL + "get_statistic_data_for_commerce.php";
            // JsonObjectRequest parses the reply itself, so a non-JSON body arrives at
            // onErrorResponse as a ParseError. No retry policy is set, so Volley's default
            // applies.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, this, this);
            ApplicationConfig.getInstance().cancelPendingRequests(TAG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
        } else {
            // A null error tells the listener no request was made, as opposed to a failed request
            // carrying a VolleyError.
            listener.onErrorGetDrawNumbersForStatistic(null);
        }
    }

    public void cancelRequest()
    {
        ApplicationConfig.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onResponse(JSONObject response)
    {
        listener.onGotDrawNumbersForStatistic(response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        listener.onErrorGetDrawNumbersForStatistic(volleyError);
    }
}
