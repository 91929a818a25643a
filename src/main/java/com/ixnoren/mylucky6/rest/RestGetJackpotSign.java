/*
 * Asks the sign service for a group's jackpot sign with a GET whose query holds the group and a
 * drawing flag. The request does not use the configured base URL, yet an empty AppConsts.URL or a
 * missing network still stops it. Volley parses the reply into a JSON object, and the listener
 * receives either that object or an error under the name JackpotSign.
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

public class RestGetJackpotSign implements Response.Listener<JSONObject>,
        Response.ErrorListener {

    private static final String TAG = "JackpotSign";

    Context context;

    private RestJackpotSignListener listener;

    public interface RestJackpotSignListener extends RestBaseListener {
        void onGetJackpotSign(JSONObject jsobj);
    }

    public RestGetJackpotSign(Context context, RestJackpotSignListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getJackpotSignUrl(final String groupID, final int isDrawing) {

        Log.wtf("RestServerTime", "Inside getJackpotSignUrl. Url: " + AppConsts.URL);

        NetworkUtils netUtils = new NetworkUtils(context);

        if (netUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("GroupID", groupID);
            // The int flag goes out as decimal text, so isDrawing 1 becomes isDrawing=1 in the
            // query.
            params.put("isDrawing", String.valueOf(isDrawing));

            // Sign service uses a fixed server address instead of AppConsts.URL
            String strURL = "https://lottery-server.example/Services/MyLucky6/AndroidApp_2.0.19/get_jackpot_sign_kisa.php"
                    + netUtils.builderGETParams(params);

            JsonObjectRequest jRequest1 = new JsonObjectRequest(Request.Method.GET, strURL, null, this, this);

            ApplicationConfig.getInstance().cancelPendingRequests(TAG);

            ApplicationConfig.getInstance().addToRequestQueue(jRequest1, TAG);

        } else {
            // Errors are named by the tag, JackpotSign, rather than by the method name as in the
            // other requests.
            listener.onRestError(null, TAG);
        }

    }
    @Override
    public void onResponse(JSONObject response) {

        listener.onGetJackpotSign(response);
    }

    public void cancelRequest() {
        ApplicationConfig.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, TAG);
    }
}
