// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.common.api;

/** Names a service that GoogleApiClient.Builder.addApi takes together with its options of type O. */
public final class Api<O> {
}
