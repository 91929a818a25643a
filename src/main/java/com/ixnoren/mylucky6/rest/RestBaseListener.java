/*
 * Shared error callback; the rest classes pass a null error when no network is available.
 */
package com.ixnoren.mylucky6.rest;

import com.android.volley.VolleyError;

public interface RestBaseListener {
    void onRestError (VolleyError error, String identification);
}
