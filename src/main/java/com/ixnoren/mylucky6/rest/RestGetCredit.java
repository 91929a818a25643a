/*
 * Fetches a user's credit state with one HTTP GET whose query carries the four values given to the
 * constructor. getCreditState builds the URL and queues the request. Volley then calls onResponse
 * with the parsed JSON object or onErrorResponse, and each passes it straight to the listener.
 * Both getCreditState and cancelRequest drop pending requests under the same log tag.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class RestGetCredit implements Response.Listener<JSONObject>,
        Response.ErrorListener {

    private static final String TAGLOG = "GetCredit";

    private Context context;

    private RestGetCreditListener listener;

    /**
     * Sent unchanged as the UserName, GroupID, LocationID and GroupAndroid query values on every
     * call.
     */
    private String user;
    private String groupID;
    private String locationID;
    private String isGroupAndroid;

    public interface RestGetCreditListener extends RestBaseListener {
        void onGetCreditListener(JSONObject jsobj);
    }

    public RestGetCredit(Context context, RestGetCreditListener listener,
                         String user, String groupID,
                         String locationID, String isGroupAndroid) {

        this.context = context;
        this.listener = listener;
        this.user = user;
        this.groupID = groupID;
        this.locationID = locationID;
        this.isGroupAndroid = isGroupAndroid;
    }

    public void getCreditState() {

        Log.wtf("RestGetCredit", "Inside getCreditState. Url: " + AppConsts.URL);

        NetworkUtils netUtils = new NetworkUtils(context);

        // When offline or with no base URL set, nothing is queued and the listener gets
        // onRestError with a null error, so listeners must accept null.
        if (netUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {

            String strURL = AppConsts.URL + "get_credit_state.php";

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserName", user);
            params.put("GroupID", groupID);
            params.put("LocationID", locationID);
            params.put("GroupAndroid", isGroupAndroid);

            // A GET has no body, so the parameters travel in the query string appended to the
            // endpoint path.
            strURL += netUtils.builderGETParams(params);

            JsonObjectRequest jRequest = new JsonObjectRequest(
                    Request.Method.GET, strURL, null,
                    this, this);

            // Pending requests under this tag are cancelled before queuing, so a new call
            // supersedes one still in flight.
            ApplicationConfig.getInstance().cancelPendingRequests(
                    TAGLOG);

            ApplicationConfig.getInstance().addToRequestQueue(jRequest,
                    TAGLOG);

        } else {
            listener.onRestError(null, "getCreditState");
        }

    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        listener.onGetCreditListener(jsonObject);
    }

    public void cancelRequest() {
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    /**
     * JsonObjectRequest parses the body itself, so a reply that isn't a JSON object also ends up
     * here.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, "getCreditState");
    }
}
