// Stand-in for Google sign-in (play-services-auth, not rebuilt): hands out the intent of the stand-in account chooser.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public final class GoogleSignInClient {

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(activity, GoogleSignInStandInActivity.class);
        intent.putExtra(GoogleSignInStandInActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        intent.putExtra(GoogleSignInStandInActivity.EXTRA_REQUEST_EMAIL, options.requestEmail);
        return intent;
    }
}
