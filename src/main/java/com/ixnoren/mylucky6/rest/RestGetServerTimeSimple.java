/*
 * Requests get_event_and_time_simple.php with a bare GET that sends no parameters, and hands the
 * reply, parsed by Volley into a JSON object, to the listener.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class RestGetServerTimeSimple implements Response.Listener<JSONObject>,
		Response.ErrorListener {

	private static final String TAG = "ServerTimeSimple";

	Context context;

	private RestServerTimeListener listener;

	public interface RestServerTimeListener extends RestBaseListener {
		void onGetServerTimeSimple(JSONObject jsobj);
	}
 
	public RestGetServerTimeSimple(Context context,
			RestServerTimeListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void getServerTime() {

		NetworkUtils netUtils = new NetworkUtils(context);
		
		// Only network availability is checked here, so an empty AppConsts.URL does not stop the
		// request.
		if (netUtils.isNetworkAvailable()) {
			
			String strURL = AppConsts.URL + "get_event_and_time_simple.php";
			

			JsonObjectRequest jsonReq = new JsonObjectRequest(
					Request.Method.GET, strURL, null, this, this);

			// The tag, ServerTimeSimple, differs from the one RestGetServerTime uses, so clearing
			// one kind of request leaves the other queued.
			ApplicationConfig.getInstance().cancelPendingRequests(TAG);

			ApplicationConfig.getInstance().addToRequestQueue(jsonReq, TAG);

		} else {
			// Errors use the name getSimpleTime rather than the method name, so a listener
			// matching on the name must use that string.
			listener.onRestError(null, "getSimpleTime");
		}
		
	}

	@Override
	public void onResponse(JSONObject response) {
		
		listener.onGetServerTimeSimple(response);
		
	}

	public void cancelRequest() {	
		ApplicationConfig.getInstance().cancelPendingRequests(TAG);
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		listener.onRestError(volleyError, "getSimpleTime");
	}
}
