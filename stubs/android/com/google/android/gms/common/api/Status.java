// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.common.api;

/** Outcome of a call: code 0 is success, any other code a failure. */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) { this.statusCode = statusCode; }

    public int getStatusCode() { return statusCode; }

    public boolean isSuccess() { return statusCode == 0; }
}
