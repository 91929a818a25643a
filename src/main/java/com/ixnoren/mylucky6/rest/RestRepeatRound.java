/*
 * Asks the server to repeat the last round by POSTing seven form fields to the repeat-round script
 * under AppConsts.URL, then parses the text reply into a JSONObject for the RestRepeatListener.
 * Every failure is reported through onRestError named repeatLastRound, whether offline, a Volley
 * error or an unparsable reply. The parse case is wrapped in a plain VolleyError. Requests use
 * TAGLOG for both queueing and cancelRequest.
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

public class RestRepeatRound implements Response.Listener<String>, Response.ErrorListener {

    private static final String TAGLOG = "RepeatRound";
    private Context context;
    private RestRepeatListener listener;

    public interface RestRepeatListener extends RestBaseListener {
        void onRepeatRoundListener(JSONObject result);

    }

    public RestRepeatRound(Context context, RestRepeatListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * All seven arguments are final so the anonymous request can read them later in getParams.
     * Each is sent unchanged as a string, including isAUnited, so the caller decides its textual
     * form.
     */
    public void repeatLastRound(final String name, final String targetE, final String groupID, final String locationID,
                                final String isAUnited, final String prefix, final String MAC) {
        if (new NetworkUtils(context).isNetworkAvailable()) {
            String URL = AppConsts.URL + "repeat_round.php";
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL, this, this) {
                @Override
                protected HashMap<String, String> getParams() {
                    // The keys are case-sensitive field names; for example this request sends
                    // groupID, while RestInfoFirstStart sends GroupID. All values must be non-null
                    // for Volley's form encoding.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("name", name);
                    params.put("targetE", targetE);
                    params.put("groupID", groupID);
                    params.put("locationID", locationID);
                    params.put("isAUnited", isAUnited);
                    params.put("prefix", prefix);
                    params.put("MAC", MAC);

                    return params;
                }
            };
            // 4000 ms with zero retries: one attempt, after which a timeout goes to
            // onErrorResponse.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1.0f));
            ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAGLOG);
        } else {
            listener.onRestError(null, "repeatLastRound");
        }
    }


    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = null;
        // A non-JSON reply is printed and passed to the listener as an error.
        try {
            jsonObject = new JSONObject(response);
            listener.onRepeatRoundListener(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onRestError(new VolleyError(e), "repeatLastRound");
        }
    }
    public void cancelRequest(){
        ApplicationConfig.getInstance().cancelPendingRequests(TAGLOG);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, "repeatLastRound");
    }
}
