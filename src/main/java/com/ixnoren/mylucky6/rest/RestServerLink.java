/*
 * Resolves server link information by POSTing to one of three fixed endpoints, chosen by which
 * entry method is called: by last location, by prefix and barcode, or by user. All three share one
 * success path, which parses the text reply into a JSONObject for onUpdateServerLinkListener. They
 * also share one error path, which reports the name stored in restIdentification. Each entry
 * method writes that name just before queueing its request under the shared TAGLOG, and
 * onErrorResponse clears it after reporting. A parse failure is routed through onErrorResponse so
 * it is reported and cleared the same way.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestServerLink implements Response.Listener<String>, Response.ErrorListener {

    private static final String TAGLOG = "ServerLink";
    Context context;
    private RestServerLinkListener listener;
    // Name of the last started request, reported to the listener on error
    private String restIdentification;

    public interface RestServerLinkListener extends RestBaseListener {
        void onUpdateServerLinkListener(JSONObject result);
    }

    public RestServerLink (Context context, RestServerLinkListener listener){
        this.context = context;
        this.listener = listener;
        // Starts empty. The error callback reports whatever is stored, so an entry method must set
        // it before queueing a request.
        restIdentification = "";
    }

    public void getServerLinkLocation(final String lastLocation) {
        Log.wtf("RestServerLink", "Initiate request for ServerLink for Location: " + lastLocation);
        if(new NetworkUtils(context).isNetworkAvailable()) {
            String URL = "https://services.example/Services/MyLucky6/AndroidApp_2.0.19/get_server_link_location.php";

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL, this, this) {
                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String,String> params = new HashMap<String,String>();
                    params.put("lastLocation", lastLocation);
                    return params;
                }
            };
            // Set before queueing so an error from this request can be named. A later call on the
            // same object overwrites it, and errors are reported with whichever name was set last.
            restIdentification = "getServerLinkLocation";
            // None of the three entry methods sets a retry policy, so Volley's default applies.
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAGLOG);
        } else {
            // The offline case passes the literal name and leaves restIdentification unchanged.
            listener.onRestError(null, "getServerLinkLocation");
        }
    }

    /**
     * Two fields are renamed on the way out: userName is sent as UserID and userEmail as UserMail;
     * prefix, barcode and barcodeType keep their meaning under matching keys.
     */
    public void getServerLinkPrefix(final String prefix, final String barcode, final String userName, final String userEmail, final String barcodeType) {
        Log.wtf("RestServerLink", "Initiate request for ServerLink for Prefix: " + prefix
                + ", barcode: " + barcode
                + ", userName: " + userName);
        if(new NetworkUtils(context).isNetworkAvailable()) {
            String URL = "https://services.example/Services/MyLucky6/AndroidApp_2.0.19/get_server_link_prefix.php";

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL, this, this) {
                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String,String> params = new HashMap<String,String>();
                    params.put("prefix", prefix);
                    params.put("barcode", barcode);
                    params.put("UserID", userName);
                    params.put("UserMail", userEmail);
                    params.put("BarcodeType", barcodeType);
                    return params;
                }
            };
            restIdentification = "getServerLinkPrefix";
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAGLOG);
        } else {
            listener.onRestError(null, "getServerLinkPrefix");
        }
    }

    /**
     * SessionID is posted with the other four values but is left out of the log line below.
     */
    public void getServerLinkUser(final String user, final String mail, final String name, final String SessionID, final String demoBarcode) {
        if(new NetworkUtils(context).isNetworkAvailable()) {
            String URL = "https://services.example/Services/MyLucky6/AndroidApp_2.0.19/get_server_link_user.php";

            Log.wtf("RestServerLink", "Initiate request for ServerLink for User: " + user
                    + ", mail: " + mail
                    + ", name: " + name
                    + ", demoBarcode: " + demoBarcode
                    + ", url: " + URL);

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL, this, this) {
                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String,String> params = new HashMap<String,String>();
                    params.put("user", user);
                    params.put("mail", mail);
                    params.put("name", name);
                    params.put("SessionID", SessionID);
                    params.put("demoBarcode", demoBarcode);
                    return params;
                }
            };
            // Same order as the other two entry points: the name is stored first, then cancel and
            // queue.
            restIdentification = "getServerLinkUser";
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAGLOG);
        } else {
            listener.onRestError(null, "getServerLinkUser");
        }
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = null;
        // A reply that is not a JSON object is printed and reported through onErrorResponse.
        try {
            jsonObject = new JSONObject(response);
            listener.onUpdateServerLinkListener(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // Routing through onErrorResponse instead of calling the listener directly also clears
            // restIdentification, so parse and transport errors behave the same.
            onErrorResponse(new VolleyError(e));
        }
    }
    public void cancelRequest(){
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Reports the stored name, then resets it to empty. A second error with no new request
        // started in between would be reported with an empty name.
        listener.onRestError(volleyError, restIdentification);
        restIdentification = "";
    }
}
