/*
 * Loads the ticket list for an event with a form-encoded POST. Operator, group, location and
 * united flag are fixed at construction. The event and an update flag come with each call, and the
 * one-argument form sends an empty update flag. The reply text is parsed into a JSON object for
 * the listener, and each failure is reported under the name getDrawingTickets, whether it comes
 * from being offline, from transport or from parsing.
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

public class RestGetDrawingTickets implements Response.Listener<String>,
		Response.ErrorListener {

	private static final String TAG = "DrawingTickets";

	private Context context;

	private RestDrawingTicketsListener listener;
	
	private String Operator;
	private String GroupID;
	private String LocationID;
	private String isUnited;
	
	
	public interface RestDrawingTicketsListener extends RestBaseListener {
		void onGetDrawingTickets(JSONObject jsobj);
	}

	public RestGetDrawingTickets(Context context,
			RestDrawingTicketsListener listener,
			String operator, 
			String groupId,
			String LocationID,
			String isUnited) {
		this.context = context;
		this.listener = listener;
		this.Operator = operator;
		this.GroupID = groupId;
		this.LocationID = LocationID;
		this.isUnited = isUnited;
	}

	public void getDrawingTickets(final String event) {
	
		// Delegates with an empty isUpdate, so the server always receives an isUpdate field, just
		// blank.
		getDrawingTickets(event, "");
	}
	
	public void getDrawingTickets(final String event, final String isUpdate) {

		Log.wtf("RestDrawTickets", "Inside getDrawingTickets. Url: " + AppConsts.URL);
		
		NetworkUtils netUtils = new NetworkUtils(context);

		if (netUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {

			String strURL = AppConsts.URL + "get_drawing_tickets.php";

			StringRequest jRequest = new StringRequest(Request.Method.POST,
					strURL, this, this) {
				@Override
				protected HashMap<String, String> getParams() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("Operator", Operator);
					params.put("Event", event);
					params.put("GroupID", GroupID);
					params.put("LocationID", LocationID);
					params.put("isUnited", isUnited);
					params.put("isUpdate", isUpdate);
					return params;
				}
			};

			// The timeout is 4000 ms, longer than the 2500 ms of the drawing data and drawn
			// numbers requests, still with zero retries.
			jRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			// Cancelling this tag first keeps back-to-back calls, such as a plain call and an
			// update call, from both staying queued.
			ApplicationConfig.getInstance().cancelPendingRequests(TAG);

			ApplicationConfig.getInstance().addToRequestQueue(jRequest, TAG);

		} else {
			// The error passed is null here, unlike on the transport and parse paths.
			listener.onRestError(null, "getDrawingTickets");

		}

	}
	
	public void cancelRequest() {
		ApplicationConfig.getInstance().cancelPendingRequests(TAG);
	}

	@Override
	public void onResponse(String response) {

		// A body that isn't a JSON object is printed and reported to the listener as an error.
		try {
			JSONObject jsonObject = new JSONObject(response);
			listener.onGetDrawingTickets(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
			listener.onRestError(new VolleyError(e), "getDrawingTickets");
		}
		
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		listener.onRestError(volleyError, "getDrawingTickets");
	}
}
