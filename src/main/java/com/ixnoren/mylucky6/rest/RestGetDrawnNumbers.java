/*
 * Fetches the drawn numbers for an event at a location with a form-encoded POST and delivers the
 * reply, parsed into a JSON object, to the listener. Only the context and listener are stored, and
 * event and location arrive with each call. A missing network, a transport error and an unparsable
 * body all end in onRestError named getDrawnNumbers.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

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

public class RestGetDrawnNumbers implements Response.Listener<String>,
		Response.ErrorListener {

	private static final String TAG = "DrawnNumbers";

	Context context;

	private RestGetDrawnNumbersListener listener;

	
	public interface RestGetDrawnNumbersListener extends RestBaseListener {
		void onGetDrawnNumbers(JSONObject jsobj);
	}

	public RestGetDrawnNumbers(Context context,
			RestGetDrawnNumbersListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Both arguments are final so the anonymous request can read them when Volley builds the POST
	 * body.
	 */
	public void getDrawnNumbers(final String event,
			final String LocationID) {

		Log.wtf("RestGetDrawNumbers", "Inside getDrawnNumbers. Url: " + AppConsts.URL);

		NetworkUtils netUtils = new NetworkUtils(context);

		if (netUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {

			String strURL = AppConsts.URL + "get_draw_numbers.php";

			StringRequest jRequest = new StringRequest(Request.Method.POST,
					strURL, this, this) {
				@Override
				protected HashMap<String, String> getParams() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("Event", event);
					params.put("LocationID", LocationID);
					return params;
				}
			};

			// With zero retries and a 2500 ms timeout, the first timeout is final and reaches
			// onErrorResponse.
			jRequest.setRetryPolicy(new DefaultRetryPolicy(2500,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			ApplicationConfig.getInstance().cancelPendingRequests(TAG);

			ApplicationConfig.getInstance().addToRequestQueue(jRequest, TAG);

		} else {
			// A null error here means no request left the device.
			listener.onRestError(null, "getDrawnNumbers");
		}

	}

	@Override
	public void onResponse(String response) {
		
		// An unparsable body is printed and reported to the listener through onRestError.
		try {
			JSONObject jsonObject = new JSONObject(response);
			listener.onGetDrawnNumbers(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
			listener.onRestError(new VolleyError(e), "getDrawnNumbers");
		}
		
	}

	public void cancelRequest() {
		ApplicationConfig.getInstance().cancelPendingRequests(TAG);
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Passes on Volley's own error, while parse failures arrive from onResponse wrapped in a
		// new VolleyError.
		listener.onRestError(volleyError, "getDrawnNumbers");
	}
}
