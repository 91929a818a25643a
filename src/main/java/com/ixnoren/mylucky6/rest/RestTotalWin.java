/*
 * Queries the total amount won by POSTing the user, group, location, a numeric event code and the
 * united flag to the total-won script, and returns the parsed reply through onGetWinListener. The
 * four identifying values are fixed when the object is constructed. One instance therefore asks
 * about the same user and location each time, and getTotalWin varies only the event. Offline, an
 * empty base URL, Volley errors and unparsable replies all reach onRestError named getTotalWin.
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

public class RestTotalWin implements Response.Listener<String>, Response.ErrorListener {

    private static final String TAGLOG = "Payout";
    private Context context;
    private RestWinListener listener;
    /**
     * The constructor stores these four and nothing reassigns them, so each request from this
     * instance repeats them.
     */
    private String user;
    private String groupID;
    private String locationID;
    private String isUnited;

    public interface RestWinListener extends RestBaseListener {
        void onGetWinListener(JSONObject result);
    }

    public RestTotalWin (Context context, RestWinListener listener, String user, String groupID, String locationID, String isUnited){
        this.context = context;
        this.listener = listener;
        this.user = user;
        this.groupID = groupID;
        this.locationID = locationID;
        this.isUnited = isUnited;
    }

    /**
     * event is final because the anonymous request's getParams reads it later, when Volley builds
     * the body.
     */
    public void getTotalWin(final int event){
        Log.wtf("RestTotalWin", "Inside getTotalWon. Url: " + AppConsts.URL);
        if(new NetworkUtils(context).isNetworkAvailable() && AppConsts.URL.length() > 0) {
            String URL = AppConsts.URL + "get_total_won.php";
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL, this, this) {
                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String,String> params = new HashMap<String,String>();
                    params.put("UserName", user);
                    params.put("GroupID", groupID);
                    params.put("LocationID", locationID);
                    // The int is sent as its decimal text; for example, 3 becomes the string 3.
                    params.put("Event", String.valueOf(event));
                    params.put("isUnited", isUnited);
                    return params;
                }
            };

            // No retry policy is set, so Volley's default applies. The cancel comes before
            // queueing so it does not target the new request.
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAGLOG);
        } else {
            listener.onRestError(null, "getTotalWin");
        }
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = null;
        // A non-JSON reply is printed and reported to the listener through onRestError.
        try {
            jsonObject = new JSONObject(response);
            listener.onGetWinListener(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // As in RestRepeatRound, the parse failure is wrapped in a plain VolleyError rather
            // than a ParseError.
            listener.onRestError(new VolleyError(e), "getTotalWin");
        }
    }
    public void cancelRequest(){
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, "getTotalWin");
    }

}
