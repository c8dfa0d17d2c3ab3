// Stand-in for Firebase Authentication (not rebuilt): the result of a sign-in (the app reads the user from FirebaseAuth).
package com.google.firebase.auth;

public final class AuthResult {

    AuthResult() {
    }
}
