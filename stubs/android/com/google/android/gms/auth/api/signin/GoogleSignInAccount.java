// Stand-in for Google Play services sign-in (not available here): only the members the app calls.
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in account. The host answers the sign-in intent with a result Intent carrying
 * EXTRA_ID, EXTRA_EMAIL and EXTRA_NAME; GoogleSignInApi.getSignInResultFromIntent reads them.
 */
public final class GoogleSignInAccount {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "name";

    private final String id;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() { return id; }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }
}
