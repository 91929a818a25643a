// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.auth.api.signin;

/** What the sign-in asks for. The stand-in's answer always holds id, e-mail and name, so nothing is kept. */
public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() { }

    public static final class Builder {
        public Builder(GoogleSignInOptions base) { }

        public Builder requestEmail() { return this; }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(); }
    }
}
