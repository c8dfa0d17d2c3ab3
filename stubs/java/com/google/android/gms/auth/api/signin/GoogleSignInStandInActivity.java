// Stand-in for Google sign-in (play-services-auth, not rebuilt): the account chooser that the sign-in intent opens.
// It offers the one account set with setAccount(...) (none by default: the sign-in is then cancelled at once).
// Views are built in code; it needs an <activity> entry in the app's manifest.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class GoogleSignInStandInActivity extends Activity {

    public static final int ACCOUNT_BUTTON_ID = 1;
    public static final int CANCEL_BUTTON_ID = 2;

    static final String EXTRA_SERVER_CLIENT_ID = "stand_in.server_client_id";
    static final String EXTRA_REQUEST_EMAIL = "stand_in.request_email";
    static final String EXTRA_SIGNED_IN = "stand_in.signed_in";
    static final String EXTRA_ID_TOKEN = "stand_in.id_token";

    private static volatile DeviceAccount deviceAccount;

    /** Puts a Google account on the (stand-in) device; the chooser offers it from then on. */
    public static void setAccount(String email, String displayName, Uri photoUrl) {
        deviceAccount = new DeviceAccount(email, displayName, photoUrl);
    }

    /** Removes the account: every sign-in is cancelled again. */
    public static void clearAccount() {
        deviceAccount = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DeviceAccount account = deviceAccount;
        if (account == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Choose an account");
        root.addView(title);

        Button accountButton = new Button(this);
        accountButton.setId(ACCOUNT_BUTTON_ID);
        accountButton.setText(account.displayName + "\n" + account.email);
        accountButton.setOnClickListener(view -> returnAccount(account));
        root.addView(accountButton);

        Button cancelButton = new Button(this);
        cancelButton.setId(CANCEL_BUTTON_ID);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(cancelButton);

        setContentView(root);
    }

    private void returnAccount(DeviceAccount account) {
        Intent intent = getIntent();
        String serverClientId = intent.getStringExtra(EXTRA_SERVER_CLIENT_ID);
        boolean withEmail = intent.getBooleanExtra(EXTRA_REQUEST_EMAIL, false);
        Intent data = new Intent();
        data.putExtra(EXTRA_SIGNED_IN, true);
        if (serverClientId != null) {
            data.putExtra(EXTRA_ID_TOKEN, issueIdToken(account, serverClientId, withEmail));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** An unsigned JWT carrying the account's claims, as Google would issue it for the server client id. */
    private static String issueIdToken(DeviceAccount account, String audience, boolean withEmail) {
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("aud", audience)
                    .put("sub", account.id)
                    .put("name", account.displayName)
                    .put("iat", now)
                    .put("exp", now + 3600);
            if (withEmail) {
                claims.put("email", account.email);
            }
            if (account.photoUrl != null) {
                claims.put("picture", account.photoUrl.toString());
            }
            return encode(header) + "." + encode(claims) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject json) {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static final class DeviceAccount {
        final String id;
        final String email;
        final String displayName;
        final Uri photoUrl;

        DeviceAccount(String email, String displayName, Uri photoUrl) {
            UUID uuid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8));
            this.id = Long.toUnsignedString(uuid.getMostSignificantBits());
            this.email = email;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
        }
    }
}
