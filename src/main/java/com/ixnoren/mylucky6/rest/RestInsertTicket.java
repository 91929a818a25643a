/*
 * Posts a ticket, already serialised to a JSON string by the caller, to the insert-ticket script
 * and delivers the server's JSON reply to a RestInsertListener. Success arrives through
 * onInsertedListener. No network, a Volley failure or a non-JSON reply arrives through onRestError
 * tagged insertNewTicket. Requests are queued and cancelled under TAGLOG, which cancelRequest
 * shares.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestInsertTicket implements Response.Listener<String>, Response.ErrorListener{

    private static final String TAGLOG = "Insert";
    private Context context;
    private RestInsertListener listener;

    public interface RestInsertListener extends RestBaseListener {
        void onInsertedListener(JSONObject result);
    }

    public RestInsertTicket (Context context, RestInsertListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void insertNewTicket(final String jsonString){
        // Only network availability is checked here before the URL is built from AppConsts.URL;
        // the base URL's length is not tested.
        if(new NetworkUtils(context).isNetworkAvailable()){
            String URL = AppConsts.URL + "insert_ticket.php";
            Log.wtf("InsertTicket", "Prepared data for request: " + jsonString);
            StringRequest jsonRequest = new StringRequest(Request.Method.POST, URL, this, this) {
                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String,String> params = new HashMap<String,String>();
                    // The whole ticket travels as one form field named data. jsonString is sent as
                    // given, not parsed or checked here, and must be non-null for Volley's form
                    // encoding.
                    params.put("data", jsonString);
                    return params;
                }
            };
            // A 4000 ms timeout with zero retries means a single attempt, so the multiplier has no
            // effect and a timed-out insert goes straight to onErrorResponse.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1.0f));
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonRequest, TAGLOG);
        } else {
            listener.onRestError(null, "insertNewTicket");
        }
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = null;
        // If the reply is not a JSON object, the exception is printed and reported to the
        // listener as an error.
        try {
            jsonObject = new JSONObject(response);
            listener.onInsertedListener(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onRestError(new ParseError(e), "insertNewTicket");
        }
    }
    public void cancelRequest(){
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, "insertNewTicket");
    }
}
