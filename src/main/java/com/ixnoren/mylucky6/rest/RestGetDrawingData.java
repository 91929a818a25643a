/*
 * Requests drawing data with a form-encoded POST to get_drawing_data.php and hands the reply,
 * parsed into a JSON object, to the listener. The operator and united flag are fixed per instance,
 * while event, location and group come with each call, and all five are sent as POST fields. Every
 * failure path reports to onRestError under the same name, getDrawingData: no network, a transport
 * error, or a body that is not JSON.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestGetDrawingData implements Response.Listener<String>,
        Response.ErrorListener {

    private static final String TAG = "DrawingData";

    private Context context;

    private RestDrawingDataListener listener;

    /**
     * Set once in the constructor and sent with every call as the Operator and isUnited fields.
     */
    private String Operator;
    private String isUnited;


    public interface RestDrawingDataListener extends RestBaseListener {
        void onGetDrawingData(JSONObject jsobj);
    }

    public RestGetDrawingData(Context context,
                              RestDrawingDataListener listener,
                              String operator, String isUnited) {
        this.context = context;
        this.listener = listener;
        this.Operator = operator;
        this.isUnited = isUnited;
    }

    /**
     * The parameters are final because the anonymous request reads them later, when Volley builds
     * the body.
     */
    public void getDrawingData(final String event, final String LocationID, final String GroupID) {

        Log.wtf("drawingdata", "Inside getDrawingData. Url: " + AppConsts.URL +
                ", event: " + event + ", LocationID: " + LocationID + ", operator: " + Operator + ", isUnited: " + isUnited +
                ", GroupId: " + GroupID);

        NetworkUtils netUtils = new NetworkUtils(context);

        // If the network is down or the base URL is empty, onRestError gets a null error and
        // nothing is queued.
        if (netUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {

            String strURL = AppConsts.URL + "get_drawing_data.php";

            StringRequest jRequest = new StringRequest(Request.Method.POST,
                    strURL, this, this) {
                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Event", event);
                    params.put("LocationID", LocationID);
                    params.put("Operator", Operator);
                    params.put("isUnited", isUnited);
                    params.put("GroupID", GroupID);
                    return params;
                }
            };

            // One attempt with a 2500 ms timeout, so a slow server yields an error rather than a
            // retry.
            jRequest.setRetryPolicy(new DefaultRetryPolicy(2500,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Pending requests under this tag are cancelled before queuing, so a new call
            // supersedes one still in flight.
            ApplicationConfig.getInstance().cancelPendingRequests(TAG);

            ApplicationConfig.getInstance().addToRequestQueue(jRequest, TAG);

        } else {
            listener.onRestError(null, "getDrawingData");
        }
    }

    public void cancelRequest() {
        ApplicationConfig.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onResponse(String response) {

        // A body that isn't a JSON object is reported to the listener as an error.
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.d(TAG, jsonObject.toString());
            listener.onGetDrawingData(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onRestError(new VolleyError(e), "getDrawingData");
        }

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, "getDrawingData");
    }
}
