/*
 * Small network helpers around one Context: a connectivity check through ConnectivityManager, and
 * the building of a URL query string from a map of parameters, each key and value URL-encoded on
 * its own.
 */
package com.ixnoren.mylucky6.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {

    private Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }

    /**
     * True only when a ConnectivityManager exists and its active network reports connected; no
     * active network, as when the device is offline, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Builds the query string "?key=value&key=value" with keys and values URL-encoded (UTF-8); a
     * null value is sent empty. An empty map gives "".
     */
    public String builderGETParams(HashMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The first pair opens with "?" and each later one with "&". Example: a map of a=1 and
            // b="x y" gives "?a=1&b=x+y", with the pairs in HashMap iteration order rather than
            // insertion order.
            query.append(query.length() == 0 ? "?" : "&");
            query.append(encode(param.getKey())).append("=").append(encode(param.getValue()));
        }
        return query.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder does form encoding, so a space becomes "+" and "&" or "=" inside a value
            // is escaped and cannot split the query.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
