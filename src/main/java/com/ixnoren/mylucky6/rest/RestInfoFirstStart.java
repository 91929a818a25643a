/*
 * Sends one form-encoded POST with the device and location details from an ItemServerParams to the
 * first-start script under AppConsts.URL, and hands the reply back as a JSONObject. The class is
 * its own Volley success and error listener, so each outcome reaches the RestGetInfoListener. A
 * parsed object goes to onGetInfoFirstStart. A missing network, an empty base URL, a transport
 * failure or a non-JSON body goes to onRestError with the name getInfoFirstStart.
 * getInfoFirstStart and cancelRequest share the TAG under which requests are queued and cancelled.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestInfoFirstStart implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Tag passed to both cancelPendingRequests and addToRequestQueue, so cancelRequest and each
     * new call address requests queued under this tag.
     */
    private final String TAG = "InfoFirstStart";
    Context context;
    private RestGetInfoListener listener;

    public interface RestGetInfoListener extends RestBaseListener {
        void onGetInfoFirstStart(JSONObject result);
    }

    public RestInfoFirstStart (Context context, RestGetInfoListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void getInfoFirstStart(final ItemServerParams paramsInfo){
        Log.wtf("RestInfoFirst", "Inside getInfoFirstStart. Url: " +
                AppConsts.URL +
                ", params: " + paramsInfo.toString());
        // An empty AppConsts.URL is treated like no network: nothing is queued and the listener
        // gets onRestError with a null error.
        if(new NetworkUtils(context).isNetworkAvailable() && AppConsts.URL.length() > 0) {
            String URL = AppConsts.URL + "get_info_first_start.php";
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL, this, this) {
                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String,String> params = new HashMap<String,String>();
                    params.put("GroupID", paramsInfo.getGroupID());
                    params.put("LocationID", paramsInfo.getLocationID());
                    params.put("MAC" , paramsInfo.getDeviceId());
                    params.put("LocationName" , paramsInfo.getLocationName());
                    params.put("Version" , paramsInfo.getVersion());
                    params.put("PCName" , paramsInfo.getPCName());
                    params.put("CPU" , paramsInfo.getCPU_Info());
                    params.put("RAM" , paramsInfo.getRAM());
                    params.put("OS" , paramsInfo.getOS());
                    return params;
                }
            };
            // The arguments are initial timeout in milliseconds, retry count and backoff
            // multiplier. The first attempt waits 5000 ms and at most one retry follows, whose
            // timeout Volley grows by the multiplier to 10000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
            // The cancel must come before addToRequestQueue; placed after it, the same TAG would
            // also target the request just added.
            ApplicationConfig.getInstance().cancelPendingRequests(TAG);
            ApplicationConfig.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
        } else {
            listener.onRestError(null, "getInfoFirstStart");
        }
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = null;
        // A body that is not a JSON object is printed and reported to the listener as an error.
        try {
            jsonObject = new JSONObject(response);
            listener.onGetInfoFirstStart(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onRestError(new ParseError(e), "getInfoFirstStart");
        }
    }
    public void cancelRequest(){
        ApplicationConfig.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onRestError(volleyError, "getInfoFirstStart");
    }
}
