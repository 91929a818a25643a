// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Sign-in calls. getSignInIntent gives an Intent with action ACTION_SIGN_IN; the host (a test or
 * the start command) plays the sign-in page and answers it with RESULT_OK and an Intent carrying
 * GoogleSignInAccount.EXTRA_ID, EXTRA_EMAIL and EXTRA_NAME. signOut and revokeAccess succeed at
 * once; like the service, they throw IllegalStateException while the client is not connected.
 */
public final class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) { return new Intent(ACTION_SIGN_IN); }

    public PendingResult<Status> signOut(GoogleApiClient client) { return success(client); }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) { return success(client); }

    /** Unsuccessful (no account) when there is no answer or the answer has no id. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(GoogleSignInAccount.EXTRA_ID);
        if (id == null) {
            return new GoogleSignInResult(null, new Status(1));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id,
                data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL),
                data.getStringExtra(GoogleSignInAccount.EXTRA_NAME));
        return new GoogleSignInResult(account, new Status(0));
    }

    private static PendingResult<Status> success(GoogleApiClient client) {
        if (!client.isConnected()) { throw new IllegalStateException("GoogleApiClient is not connected"); }
        return new PendingResult<>(new Status(0));
    }
}
