// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/** Outcome of a sign-in: the account on success, null otherwise. */
public final class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() { return status.isSuccess(); }

    public GoogleSignInAccount getSignInAccount() { return account; }

    public Status getStatus() { return status; }
}
