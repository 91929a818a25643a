/*
 * Fetches a betting stack from get_betting_stack.php with a POST form and hands the parsed JSON to
 * RestGetBetStackListener. getBettingStack queues the request with this object as both Volley
 * listeners. A reply that parses reaches onGetBettingStack, and any failure reaches onRestError
 * named getBettingStack. Each call cancels the previous pending one under the same tag.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestBettingStack implements Response.Listener<String>, Response.ErrorListener {

    private static final String TAG = "BettingStack";

    Context context;
    private RestGetBetStackListener listener;

    public interface RestGetBetStackListener extends RestBaseListener{
        void onGetBettingStack(JSONObject json);
    }

    public RestBettingStack(Context context, RestGetBetStackListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void getBettingStack(final String username, final String event, final String GroupID, final String LocationID, final String isAndroidUnited){

        NetworkUtils nu = new NetworkUtils(context);
        // An empty AppConsts.URL is treated like no network: the listener gets a null error at
        // once and nothing is sent.
        if (nu.isNetworkAvailable() && AppConsts.URL.length() > 0) {
            String url = AppConsts.URL + "get_betting_stack.php";

            // No retry policy is set here, so Volley's default timeout and retries apply.
            StringRequest strReq = new StringRequest(Request.Method.POST, url, this, this) {

                @Override
                protected HashMap<String, String> getParams() {

                    // These keys are name, event, groupID and locationID in lower case, unlike the
                    // UserName and GroupID keys sent by RestAddCredit.
                    HashMap<String, String> credentials = new HashMap<>();
                    credentials.put("name", username);
                    credentials.put("event", event);
                    credentials.put("groupID", GroupID);
                    credentials.put("locationID", LocationID);
                    credentials.put("isAUnited", isAndroidUnited);

                    return credentials;
                }

            };

            ApplicationConfig.getInstance().cancelPendingRequests(TAG);
            ApplicationConfig.getInstance().addToRequestQueue(strReq, TAG);
        } else {
            listener.onRestError(null, "getBettingStack");
        }

    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject json = new JSONObject(response);
            listener.onGetBettingStack(json);

        } catch (JSONException e) {
            // A non-JSON body is printed and reported to the listener as an error.
            e.printStackTrace();
            listener.onRestError(new VolleyError(e), "getBettingStack");
        }

    }

    /**
     * Drops a pending request so its reply or error never reaches the listener.
     */
    public void cancelRequest() {
        ApplicationConfig.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Always names the call getBettingStack, the only request this class sends.
        listener.onRestError(error, "getBettingStack");
    }


}
