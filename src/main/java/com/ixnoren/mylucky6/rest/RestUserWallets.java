/*
 * Runs three wallet-related POST calls through the app-wide Volley queue and sends every parsed
 * JSON reply to a single listener callback, onGetWallets. Each call records its own name in
 * restIdentification, which labels any error passed to onRestError. All three share the tag
 * "UserWallet", so starting one cancels whatever is pending from the others. Since success replies
 * carry no label, callers must track which call they made.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestUserWallets implements Response.Listener<String>, Response.ErrorListener {
    private Context context;
    private RestWalletsListener listener;
    /**
     * Name of the most recently started call; "" at first, and reset to "" only after a network
     * error, not after a success or a parse failure.
     */
    private String restIdentification;
    private static final String TAGLOG = "UserWallet";

    public RestUserWallets(Context context, RestWalletsListener listener) {
        this.context = context;
        this.listener = listener;
        this.restIdentification = "";
    }

    public void getUserLocations(final String userName) {
        Log.wtf("RestUserWallets", "Inside getUserLocations. Url: " + AppConsts.URL);

        NetworkUtils networkUtils = new NetworkUtils(this.context);
        // Unlike the other calls, this one also refuses to run while AppConsts.URL is empty, and
        // reports that the same way as being offline.
        if(networkUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://services.example/Services/MyLucky6/AndroidApp_2.0.19/get_user_location_wallets.php",
                    this, this) {

                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("username", userName);

                    return params;
                }
            };

            // Set before queueing so that an error from this request carries the right label; a
            // later call overwrites it, together with cancelling this request.
            this.restIdentification = "getUserLocations";

            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(stringRequest, TAGLOG);
        }else{
            this.listener.onRestError(null, "getUserLocations");
        }
    }

    public void getCreditForLocation(final String credientailsUrl, final String userName, final String groupID, final String locationID, final String isUnitedAndroid) {
        NetworkUtils networkUtils = new NetworkUtils(this.context);

        if(networkUtils.isNetworkAvailable()) {
            // The base is concatenated directly, so it must end with a separator: a base ending in
            // "/api/" gives ".../api/get_credit_state_wallet.php".
            String creditLink = credientailsUrl + "get_credit_state_wallet.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, creditLink,
                    this, this) {

                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("UserName", userName);
                    params.put("GroupID", groupID);
                    params.put("LocationID", locationID);
                    // The isUnitedAndroid flag is sent under the key "GroupAndroid".
                    params.put("GroupAndroid", isUnitedAndroid);

                    return params;
                }
            };

            this.restIdentification = "getCreditForLocation";

            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(stringRequest, TAGLOG);
        } else {
            this.listener.onRestError(null, "getCreditForLocation");
        }
    }

    public void updateActiveGroupLocation(final String userName, final String groupID, final String locationID, final String sessionID) {
        NetworkUtils networkUtils = new NetworkUtils(this.context);

        if(networkUtils.isNetworkAvailable()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://services.example/Services/MyLucky6/AndroidApp_2.0.19/update_active_group_location.php",
                    this, this) {

                @Override
                protected HashMap<String, String> getParams() {
                    // Keys here are lower camel case ("userName", "groupID"), unlike the
                    // capitalised keys of getCreditForLocation.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userName", userName);
                    params.put("groupID", groupID);
                    params.put("locationID", locationID);
                    params.put("sessionID", sessionID);

                    return params;
                }
            };
            this.restIdentification = "updateActiveGroupLocation";

            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(stringRequest, TAGLOG);
        } else {
            this.listener.onRestError(null, "updateActiveGroupLocation");
        }
    }

     /**
      * Every successful reply, whichever method started it, is parsed and delivered through
      * onGetWallets.
      */
     @Override
    public void onResponse(String response) {
        try {
            JSONObject resultObject = new JSONObject(response);
            this.listener.onGetWallets(resultObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // A non-JSON body is wrapped in a plain VolleyError and labelled with the current call
            // name, which stays set afterwards.
            this.listener.onRestError(new VolleyError(e), this.restIdentification);
        }
    }

    /**
     * Drops any pending wallet request, including ones started by other instances.
     */
    public void cancelRequest() {
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.listener.onRestError(error, this.restIdentification);
        // Cleared after reporting, so an error arriving without a new call being started is
        // labelled "".
        this.restIdentification = "";
    }

    public interface RestWalletsListener extends RestBaseListener {
        /**
         * Called with the parsed response of any wallet request
         * @param resultObject Result Object from PHP
         */
        void onGetWallets(JSONObject resultObject);
    }
}
