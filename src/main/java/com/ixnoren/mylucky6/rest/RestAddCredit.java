/*
 * Sends a credit request for a user to the server's credit_add_user.php as a POST with form
 * fields, and passes the reply back through RestAddCreditListener. addCreditUser queues one Volley
 * request with this object as both the success and the error listener. onResponse parses the body
 * as JSON, and failures of every kind reach onRestError tagged with restIdentification. Only one
 * request tagged AddCredit is kept pending, because each new call cancels the previous one.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;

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

public class RestAddCredit implements Response.Listener<String>, Response.ErrorListener{

    private static final String TAGLOG = "AddCredit";

    private Context context;
    private RestAddCreditListener listener;
    /**
     * The name passed to onRestError; it is set to addCreditUser when a request is queued and
     * cleared after a network error is reported.
     */
    private String restIdentification;

    public interface RestAddCreditListener extends RestBaseListener {

        void onAddCreditListener(JSONObject json);

    }

    public RestAddCredit(Context context, RestAddCreditListener listener){
        this.context = context;
        this.listener = listener;
        restIdentification = "";
    }

    public void addCreditUser(final String UserName, final String BarcodeID, final String SessionID, final String AppIsUnited){
        // Sends empty strings for group, location, amount and email.
        addCreditUser(UserName, BarcodeID, SessionID,AppIsUnited, "", "", "", "");
    }

    public void addCreditUser(final String UserName, final String BarcodeID, final String SessionID, final String AppIsUnited, final String groupID, final String locationID, final String Amount, final String Email) {

        // A missing user name, barcode or session id ends the call with no request and no callback
        // at all; the other arguments are sent as given.
        if (UserName == null || UserName.equals("") || BarcodeID == null || BarcodeID.equals("") || SessionID == null || SessionID.equals("")) {
            return;
        }

        NetworkUtils nu = new NetworkUtils(context);
        if (nu.isNetworkAvailable()) {
            String url = AppConsts.URL + "credit_add_user.php";
            StringRequest strReq = new StringRequest(Request.Method.POST, url, this, this) {

                @Override
                protected HashMap<String, String> getParams() {

                    HashMap<String, String> credentials = new HashMap<>();
                    credentials.put("UserName", UserName);
                    credentials.put("BarcodeID", BarcodeID);
                    credentials.put("SessionID", SessionID);
                    credentials.put("isAUnited", AppIsUnited);
                    credentials.put("GroupID", groupID);
                    credentials.put("LocationID", locationID);
                    credentials.put("Amount", Amount);
                    credentials.put("Email", Email);

                    return credentials;
                }

            };
            restIdentification = "addCreditUser";
            // Waits 5000 ms for a single attempt with no retries, so a timeout goes straight to
            // onErrorResponse.
            strReq.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(strReq, TAGLOG);
        } else {
            // With no network, the listener is called at once with a null error, before this
            // method returns.
            listener.onRestError(null, "addCreditUser");
        }
    }

    @Override
    public void onResponse(String response) {

        try {
            // A body that is not JSON is printed and reported to the listener as an error.
            JSONObject json = new JSONObject(response);
            listener.onAddCreditListener(json);

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onRestError(new VolleyError(e), restIdentification);
        }

    }

    /**
     * Drops any queued credit request, whose reply then never reaches the listener.
     */
    public void cancelRequest() {
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onRestError(error, restIdentification);
        restIdentification = "";
    }

}
