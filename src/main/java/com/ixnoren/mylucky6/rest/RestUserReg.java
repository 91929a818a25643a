/*
 * Registers a user by posting form fields to a fixed server endpoint through the app-wide Volley
 * queue and passes the outcome to a RestRegUserListener. registerMe builds the request, and this
 * object serves as both its success and its error callback. Network errors, parse failures and the
 * offline case all reach onRestError labelled "registerMe". Every request is queued under the tag
 * "Register", so starting a new one or calling cancelRequest drops any pending one first.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestUserReg implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Used only to build a NetworkUtils for the connectivity check.
     */
    Context context;
    private RestRegUserListener listener;
    /**
     * Queue tag shared by every instance, so cancelling by it also drops a registration started by
     * another RestUserReg.
     */
    private static final String TAGREG = "Register";

    public RestUserReg(Context context, RestRegUserListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void registerMe(final String userName, final String user, final String password, final String email, final String SessionID,
                           final String GroupID, final String LocationID, final String demoBarcode) {
        NetworkUtils networkUtils = new NetworkUtils(this.context);

        // When offline, the listener is told at once and nothing is queued.
        if(networkUtils.isNetworkAvailable()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://services.example/Services/MyLucky6/AndroidApp_2.0.19/register_user.php",
                    this, this) {

                @Override
                protected HashMap<String, String> getParams() {
                    // Volley calls this when it builds the POST body, reading the captured final
                    // arguments; some form keys differ from the argument names, e.g. user goes out
                    // as "Name" and LocationID as "Location".
                    HashMap<String, String> params = new HashMap<>();
                    params.put("UserName", userName);
                    params.put("SessionID", SessionID);
                    params.put("Name", user);
                    params.put("Password", password);
                    params.put("Email", email);
                    params.put("GroupID", GroupID);
                    params.put("Location", LocationID);
                    params.put("demoBarcode", demoBarcode);

                    return params;
                }
            };
            // Cancelling before adding keeps at most one registration live, so the callbacks of an
            // earlier attempt are not delivered after a newer one starts.
            ApplicationConfig.getInstance().cancelPendingRequests(TAGREG);
            ApplicationConfig.getInstance().addToRequestQueue(stringRequest, TAGREG);
        } else {
            // A null error marks the no-network case, as opposed to a failed request.
            this.listener.onRestError(null, "registerMe");
        }
    }
     @Override
    public void onResponse(String response) {
        Log.wtf("StringRequest", response);
        // A body that is not a JSON object is printed and passed to the listener as a parse
        // error.
        try {
            JSONObject resultObject = new JSONObject(response);
            this.listener.onRegUserListener(resultObject);
        } catch (JSONException e) {
            e.printStackTrace();
            this.listener.onRestError(new ParseError(e), "registerMe");
        }
    }

    /**
     * Drops any queued or in-flight registration, whichever instance started it.
     */
    public void cancelRequest() {
        ApplicationConfig.getInstance().cancelPendingRequests(TAGREG);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.listener.onRestError(error, "registerMe");
    }

    public interface RestRegUserListener extends RestBaseListener {
        /**
         * Called when Register
         * @param resultObject User Object
         */
        void onRegUserListener(JSONObject resultObject);
    }
}
