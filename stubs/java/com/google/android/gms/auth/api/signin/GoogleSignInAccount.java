// Stand-in for Google sign-in (play-services-auth, not rebuilt): the account that the stand-in chooser returned.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** The ID token, or null when the options did not request one. */
    public String getIdToken() {
        return idToken;
    }
}
