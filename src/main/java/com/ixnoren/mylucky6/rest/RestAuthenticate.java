/*
 * Sends login and session-update requests to the server as POST forms and reports the JSON replies
 * through RestAuthListener. Each call builds its own Volley listeners with responseListenerFor or
 * errorListenerFor. These first set restIdentification to the call's name and then pass on to
 * onResponse or onErrorResponse, so an error carries the name of the call that failed. Successful
 * replies from both calls go to the same onAuthenticateListener without a name. logIn and
 * updateSessionID queue under different tags, so starting one does not cancel a pending other.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestAuthenticate implements Response.Listener<String>, Response.ErrorListener {

    private static final String TAGLOG = "Login";
    private static final String TAGREGC = "RegCred";

    Context context;
    private RestAuthListener listener;
    /**
     * Holds the name of the call whose reply or error is being handled; each request's listeners
     * set it before handing on.
     */
    private String restIdentification;

    public interface RestAuthListener extends RestBaseListener {

        void onAuthenticateListener(JSONObject json);

    }

    public RestAuthenticate(Context context, RestAuthListener listener){
        this.context = context;
        this.listener = listener;
        restIdentification = "";
    }


    /**
     * Posts the user name, password and session id to login_auth.php; a new call cancels any login
     * still pending.
     */
    public void logIn(final String user, final String password, final String SessionID) {
        NetworkUtils nu = new NetworkUtils(context);
        if (nu.isNetworkAvailable()) {
            String url = AppConsts.URL + "login_auth.php";
            Log.wtf("AuthLogin", "Params. user: " + user + ", sesija: " + SessionID + ", url: " + url);
            StringRequest strReq = new StringRequest(Request.Method.POST, url, responseListenerFor("logIn"), errorListenerFor("logIn")) {

                @Override
                protected HashMap<String, String> getParams() {

                    HashMap<String, String> credentials = new HashMap<>();
                    credentials.put("UserName", user);
                    credentials.put("Password", password);
                    credentials.put("Session", SessionID);

                    return credentials;
                }

            };
            restIdentification = "logIn";
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(strReq, TAGLOG);
        } else {
            // With no network, the listener gets a null error named logIn right away, and nothing
            // is queued.
            listener.onRestError(null, "logIn");
        }

    }

    /**
     * Posts the user name and session id to update_session_id.php under its own tag, replacing any
     * earlier update still pending.
     */
    public void updateSessionID(final String user, final String SessionID) {

        NetworkUtils nu = new NetworkUtils(context);
        if (nu.isNetworkAvailable()) {
            String url = AppConsts.URL + "update_session_id.php";

            StringRequest strReq = new StringRequest(Request.Method.POST, url, responseListenerFor("updateSessionID"), errorListenerFor("updateSessionID")) {

                @Override
                protected HashMap<String, String> getParams() {

                    HashMap<String, String> credentials = new HashMap<>();
                    credentials.put("UserName", user);
                    credentials.put("Session", SessionID);

                    return credentials;
                }

            };
            restIdentification = "updateSessionID";
            ApplicationConfig.getInstance().cancelPendingRequests("update_session_id");
            ApplicationConfig.getInstance().addToRequestQueue(strReq, "update_session_id");
        } else {
            listener.onRestError(null, "updateSessionID");
        }

    }

    @Override
    public void onResponse(String response) {

        Log.wtf("StringRequest", response);

        try {
            JSONObject json = new JSONObject(response);
            listener.onAuthenticateListener(json);

        } catch (JSONException e) {
            // A non-JSON body is printed and reported as an error.
            e.printStackTrace();
            // ParseError is a VolleyError subclass, so a listener can tell a bad body from a
            // transport failure by its type.
            listener.onRestError(new ParseError(e), restIdentification);
        }

    }

    private Response.Listener<String> responseListenerFor(final String name) {
        // This lambda is set as a request's success listener, so the name travels with the request
        // rather than depending on which call ran last.
        return response -> {
            restIdentification = name;
            onResponse(response);
        };
    }

    private Response.ErrorListener errorListenerFor(final String name) {
        return error -> {
            restIdentification = name;
            onErrorResponse(error);
        };
    }

    /**
     * Cancels pending requests under the Login, RegCred and update_session_id tags, so no reply
     * from either call reaches the listener afterwards.
     */
    public void cancelRequest() {
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
        ApplicationConfig.getInstance().cancelPendingRequests(TAGREGC);
        ApplicationConfig.getInstance().cancelPendingRequests("update_session_id");

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onRestError(error, restIdentification);
        restIdentification = "";
    }

}
