/*
 * Sends location and device details to get_event_and_time_to_start.php with one GET and passes the
 * reply, parsed by Volley into a JSON object, straight to the listener. The query values come from
 * the ItemServerParams given to the constructor, read through its getters on each call. When
 * offline, with no base URL, or on any Volley error, the listener gets onRestError named
 * getServerTime.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.util.Log;

import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.ApplicationConfig;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class RestGetServerTime implements Response.Listener<JSONObject>,
		Response.ErrorListener {

	private static final String TAG = "ServerTimeInfo";

	Context context;

	private RestServerTimeListener listener;

	private ItemServerParams itemParams;

	public interface RestServerTimeListener extends RestBaseListener {
		void onGetServerTimeInfo(JSONObject jsobj);
	}

	public RestGetServerTime(Context context, RestServerTimeListener listener, ItemServerParams itemParams) {
		this.context = context;
		this.listener = listener;
		this.itemParams = itemParams;
	}

	public void getServerTime() {

		Log.wtf("RestServerTime", "Inside getServerTime. Url: " + AppConsts.URL);

		NetworkUtils netUtils = new NetworkUtils(context);

		if (netUtils.isNetworkAvailable() && AppConsts.URL.length() > 0) {
			String strURL = AppConsts.URL + "get_event_and_time_to_start.php";

			// Query names differ from the getter names: the device id goes out as MAC, the
			// location ID as UniqueLocationID and the CPU info as CPU.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("UniqueLocationID", itemParams.getLocationID());
			params.put("GroupID", itemParams.getGroupID());
			params.put("MAC", itemParams.getDeviceId());
			params.put("LocationName", itemParams.getLocationName());
			params.put("Version", itemParams.getVersion());
			params.put("PCName", itemParams.getPCName());
			params.put("CPU", itemParams.getCPU_Info());
			params.put("RAM", itemParams.getRAM());
			params.put("OS", itemParams.getOS());

			// The parameters become the query string because a GET carries no body.
			strURL += netUtils.builderGETParams(params);

			JsonObjectRequest jsonReq = new JsonObjectRequest(
					Request.Method.GET, strURL, null, this, this);

			ApplicationConfig.getInstance().cancelPendingRequests(TAG);

			ApplicationConfig.getInstance().addToRequestQueue(jsonReq, TAG);

		} else {
			// Nothing is queued here, and the listener must handle the null error.
			listener.onRestError(null, "getServerTime");
		}

	}

	@Override
	public void onResponse(JSONObject response) {

		listener.onGetServerTimeInfo(response);

	}

	public void cancelRequest() {
		ApplicationConfig.getInstance().cancelPendingRequests(TAG);
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		listener.onRestError(volleyError, "getServerTime");
	}
}
