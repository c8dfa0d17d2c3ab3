// Stand-in for Firebase Cloud Messaging (push messaging, not rebuilt): gives this install's registration token.
// The token is made once per process, as a new install would get one; no messages are delivered.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TOKEN_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    private volatile String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        synchronized (this) {
            if (token == null) {
                SecureRandom random = new SecureRandom();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 22; i++) {
                    builder.append(TOKEN_ALPHABET.charAt(random.nextInt(TOKEN_ALPHABET.length())));
                }
                builder.append(":APA91b");
                for (int i = 0; i < 134; i++) {
                    builder.append(TOKEN_ALPHABET.charAt(random.nextInt(TOKEN_ALPHABET.length())));
                }
                token = builder.toString();
            }
            return Tasks.forResult(token);
        }
    }
}
