// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.common.api;

/** Receives the result of a PendingResult. */
public interface ResultCallback<R> {
    void onResult(R result);
}
