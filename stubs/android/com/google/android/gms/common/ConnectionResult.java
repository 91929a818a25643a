// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.common;

/** Why a connection failed. The stand-in client never fails, so nothing makes one; the app only names the type. */
public final class ConnectionResult {
}
