/*
 * Requests ticket history with a form-encoded POST. All eight filters come with each call, so one
 * instance can serve any operator, date or location. The two int arguments are sent as decimal
 * strings. The reply text is parsed into a JSON object for the listener, and every failure is
 * reported under the name getHistoryTickets.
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

public class RestGetHistoryTickets implements Response.Listener<String>,
		Response.ErrorListener {

	private static final String TAG = "HistoryTickets";

	private Context context;

	private RestHistoryTicketsListener listener;
	
	
	public interface RestHistoryTicketsListener extends RestBaseListener {
		void onGetHistoryTickets(JSONObject jsobj);
	}

	public RestGetHistoryTickets(Context context,
			RestHistoryTicketsListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void getHistoryTickets(final String Operator, final String date, final int event,
			final int totalLoaded, final String ID,
            final String GroupID, final String LocationID, final String isUnited) {

		Log.wtf("RestGetHistory", "Inside getHistoryTickets. Url: " + AppConsts.URL);
		
		NetworkUtils netUtils = new NetworkUtils(context);

		if (netUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {

			String strURL = AppConsts.URL + "get_history_tickets.php";

			StringRequest jRequest = new StringRequest(Request.Method.POST,
					strURL, this, this) {
				@Override
				protected HashMap<String, String> getParams() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("Operator", Operator);
					params.put("Datum", date);
					// For example, event 3 and totalLoaded 40 go out as Event=3 and Total=40,
					// while the date string is sent unchanged as the Datum field.
					params.put("Event", String.valueOf(event));
					params.put("Total", String.valueOf(totalLoaded));
					params.put("ID", ID);
					params.put("GroupID", GroupID);
					params.put("LocationID", LocationID);
					params.put("isUnited", isUnited);
					return params;
				}
			};

			// At 5000 ms this is the longest timeout among these POST requests, still with zero
			// retries.
			jRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			
			ApplicationConfig.getInstance().cancelPendingRequests(TAG);

			ApplicationConfig.getInstance().addToRequestQueue(jRequest, TAG);

		} else {
			listener.onRestError(null, "getHistoryTickets");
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
			listener.onGetHistoryTickets(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure reaches the listener with a null error, the same as the offline
			// case, so the JSON exception itself is only printed.
			listener.onRestError(null, "getHistoryTickets");
		}
		
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Transport and HTTP failures pass Volley's error on unchanged.
		listener.onRestError(volleyError, "getHistoryTickets");
	}
}
