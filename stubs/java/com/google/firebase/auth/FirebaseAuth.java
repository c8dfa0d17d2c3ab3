// Stand-in for Firebase Authentication (not rebuilt): signs in with a Google ID token from the sign-in stand-in
// and answers with a user made from its claims. Users live in memory for the life of the process.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final String UID_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, String> uidsByGoogleId = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        JSONObject claims = readClaims(credential.idToken);
        if (claims == null || claims.optString("sub").isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed or has expired."));
        }
        String picture = claims.optString("picture", null);
        currentUser = new FirebaseUser(
                uidFor(claims.optString("sub")),
                claims.optString("email", null),
                claims.optString("name", null),
                picture == null ? null : Uri.parse(picture));
        return Tasks.forResult(new AuthResult());
    }

    private synchronized String uidFor(String googleId) {
        String uid = uidsByGoogleId.get(googleId);
        if (uid == null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 28; i++) {
                builder.append(UID_ALPHABET.charAt(random.nextInt(UID_ALPHABET.length())));
            }
            uid = builder.toString();
            uidsByGoogleId.put(googleId, uid);
        }
        return uid;
    }

    /** The claims (middle part) of a JWT, or null when the token is missing or unreadable. */
    private static JSONObject readClaims(String idToken) {
        if (idToken == null) {
            return null;
        }
        String[] parts = idToken.split("\\.", -1);
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] json = Base64.getUrlDecoder().decode(parts[1]);
            return new JSONObject(new String(json, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
