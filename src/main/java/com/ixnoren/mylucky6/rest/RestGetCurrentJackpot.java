/*
 * Queries the jackpot server with two form-encoded POSTs: one sends a location, the other a group
 * and a location. Both share one tag, one success callback and the restIdentification field. A
 * call records its name there before queuing so an error can say which request failed, and
 * starting either request cancels a pending one of either kind. Reply text is parsed into a JSON
 * object here rather than by Volley.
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

public class RestGetCurrentJackpot implements Response.Listener<String>,
        Response.ErrorListener {

	private final String TAG = "CurrentJackpot";
	/**
	 * Holds the name of the last queued request for error reports; it is empty before any call and
	 * is reset to empty after an error is delivered.
	 */
	private String restIdentification;
	
	Context context;

	private RestGetCurrentJackpotListener listener;

	private String groupID;
	private String locationID;

	public interface RestGetCurrentJackpotListener extends RestBaseListener {
		void onGetCurrentJackpot(JSONObject jsobj);
	}

	public RestGetCurrentJackpot(Context context,
			RestGetCurrentJackpotListener listener, String groupID,
			String locationID) {

		this.context = context;
		this.listener = listener;
		this.groupID = groupID;
		this.locationID = locationID;
		restIdentification = "";

	}

	public void getCurrentJackpot() {

		Log.wtf("RestGetCurJP", "Inside getCurrentJackpot. Url: " + AppConsts.URL + ", location: " + locationID);
		
		NetworkUtils netUtils = new NetworkUtils(context);

		if (netUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {

			String strURL = AppConsts.URL + "get_jackpot.php";

			StringRequest jRequest = new StringRequest(Request.Method.POST,
					strURL, this, this) {
				@Override
				protected HashMap<String, String> getParams() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("Location_ID", locationID);
					return params;
				}
			};

			restIdentification = "getCurrentJackpot";
			
			// A 2500 ms timeout with zero retries gives exactly one attempt, and a timeout then
			// goes to onErrorResponse.
			jRequest.setRetryPolicy(new DefaultRetryPolicy(2500,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			ApplicationConfig.getInstance().cancelPendingRequests(TAG);

			ApplicationConfig.getInstance().addToRequestQueue(jRequest, TAG);

		} else {
			// When offline or without a base URL, the listener gets a null error at once and
			// restIdentification stays unchanged.
			listener.onRestError(null, "getCurrentJackpot");
		}

	}

	public void getIsJackpotWon() {

		Log.wtf("RestGetCurrJP", "Inside getIsJackpotWon. Url: " + AppConsts.URL);

		NetworkUtils netUtils = new NetworkUtils(context);

		if (netUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {

			String strURL = AppConsts.URL + "get_jackpot_win.php";

			StringRequest jRequest = new StringRequest(Request.Method.POST,
					strURL, this, this) {
				@Override
				protected HashMap<String, String> getParams() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("Group_ID", groupID);
					params.put("Location_ID", locationID);
					return params;
				}
			};

			restIdentification = "getIsJackpotWon";
			
			jRequest.setRetryPolicy(new DefaultRetryPolicy(2500,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			ApplicationConfig.getInstance().cancelPendingRequests(TAG);

			ApplicationConfig.getInstance().addToRequestQueue(jRequest, TAG);

		} else {
			listener.onRestError(null, "getIsJackpotWon");
		}

	}

	@Override
	public void onResponse(String response) {

		// A body that isn't a JSON object is printed and reported to the listener as an error.
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Both requests land in onGetCurrentJackpot, so the listener can tell the two kinds of
			// reply apart only by their content.
			listener.onGetCurrentJackpot(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
			listener.onRestError(new VolleyError(e), restIdentification);
			restIdentification = "";
		}

	}

	public void cancelRequest() {
		ApplicationConfig.getInstance().cancelPendingRequests(TAG);
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		listener.onRestError(volleyError, restIdentification);
		restIdentification = "";
	}

}
