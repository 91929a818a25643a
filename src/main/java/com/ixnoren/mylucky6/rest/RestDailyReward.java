/*
 * Asks get_daily_reward.php for a user's daily reward with a POST form and passes the parsed JSON
 * to RestDailyRewardListener. The caller supplies the base address. The request waits 2500 ms for
 * a single attempt, and any failure, including a body that is not JSON, reaches onRestError named
 * getDailyReward.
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

public class RestDailyReward implements Response.Listener<String>, Response.ErrorListener {

    private static final String TAGLOG = "DailyReward";
    private Context context;
    private RestDailyRewardListener listener;

    public interface RestDailyRewardListener extends RestBaseListener{

        void onGetDailyReward(JSONObject json);

    }

    public RestDailyReward(Context context, RestDailyRewardListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void getDailyReward(final String URL, final String UserName) {

        Log.wtf("RestDailyReward", "Inside getDailyReward. Url: " + AppConsts.URL);

        NetworkUtils nu = new NetworkUtils(context);
        // The guard tests AppConsts.URL, not the URL argument, so an empty AppConsts.URL reports a
        // null error even when URL is set; the address the request goes to is the argument plus
        // get_daily_reward.php.
        if (nu.isNetworkAvailable() && AppConsts.URL.length() > 0) {
            String url = URL + "get_daily_reward.php";

            StringRequest strReq = new StringRequest(Request.Method.POST, url, this, this) {

                @Override
                protected HashMap<String, String> getParams() {

                    HashMap<String, String> credentials = new HashMap<>();
                    credentials.put("UserName", UserName);

                    return credentials;
                }

            };
            // Timeout 2500 ms, zero retries and a backoff multiplier of 1.0, so the timeout never
            // grows.
            strReq.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1.0F));
            // Cancelling under the same tag first leaves at most one daily-reward request pending
            // under that tag.
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(strReq, TAGLOG);

        } else {
            listener.onRestError(null, "getDailyReward");
        }

    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject json = new JSONObject(response);
            listener.onGetDailyReward(json);

        } catch (JSONException e) {
            // A non-JSON body is printed and reported to the listener as an error.
            e.printStackTrace();
            listener.onRestError(new VolleyError(e), "getDailyReward");
        }

    }

    /**
     * Cancels the pending request so no reply reaches the listener.
     */
    public void cancelRequest() {
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onRestError(error, "getDailyReward");
    }

}
