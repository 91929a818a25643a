// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.common.api;

/** A result that is already known: setResultCallback calls back at once. */
public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) { this.result = result; }

    public void setResultCallback(ResultCallback<? super R> callback) { callback.onResult(result); }
}
