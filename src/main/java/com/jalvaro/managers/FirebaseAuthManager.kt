/*
 * Runs Google sign-in and exchanges the returned Google account for a Firebase session, reporting
 * the outcome through a Callback. A Builder supplies the host activity and an optional callback.
 * Construction registers an activity-result launcher, and performGoogleSignIn later launches the
 * Google account picker through it. The result handler turns the account's ID token into a
 * Firebase credential, signs in, and calls onSignInSuccess or onSignInFailure. Because
 * registration happens in the constructor, the manager must be built before the activity reaches
 * STARTED, typically in onCreate.
 */
package com.jalvaro.managers

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.jalvaro.R

class FirebaseAuthManager private constructor(
    private val activity: AppCompatActivity,
    private val callback: Callback?
) {
    private val TAG = "FirebaseAuthManager"

    /**
     * Registered once per instance. If the cast yields null, the launcher stays null and later
     * sign-in calls do nothing.
     */
    private val googleSignInLauncher: ActivityResultLauncher<Intent>? =
        (activity as? ComponentActivity)?.let {activity->
           return@let activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                // One generic message covers every failure found before Firebase is reached.
                // Firebase failures pass on the exception's own message instead, and that message
                // may be null.
                val errorMessage = activity.getString(R.string.something_wrong)

                if (task.isSuccessful) {
                    try {
                        val account = task.getResult(ApiException::class.java)
                        if (account != null) {
                            // The ID token is present only because performGoogleSignIn requests it
                            // with the web client id. No access token is passed.
                            val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                            val firebaseAuth = FirebaseAuth.getInstance()
                            firebaseAuth.signInWithCredential(credential).addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    val user = firebaseAuth.currentUser
                                    callback?.onSignInSuccess(user)
                                } else {
                                    callback?.onSignInFailure(task.exception?.message)
                                }
                            }
                        } else {
                            callback?.onSignInFailure(errorMessage)
                        }
                    } catch (e: ApiException) {
                        callback?.onSignInFailure(errorMessage)
                        e.printStackTrace()
                    }
                } else {
                    callback?.onSignInFailure(errorMessage)
                }
            }
        }

    fun performGoogleSignIn() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        val googleSignInClient = GoogleSignIn.getClient(activity, gso)
        val signInIntent: Intent = googleSignInClient.signInIntent
        // When the launcher was never registered, this does nothing and no callback fires.
        googleSignInLauncher?.launch(signInIntent)
    }

    interface Callback {
        fun onSignInSuccess(user: FirebaseUser?)
        fun onSignInFailure(error: String?)
    }
    data class Builder(
        private var activity: AppCompatActivity? = null,
        private var callback: Callback? = null
    ) {
        fun activity(activity: AppCompatActivity) = apply { this.activity = activity }
        fun callback(callback: Callback) = apply { this.callback = callback }
        /**
         * build throws IllegalArgumentException when no activity was set. A missing callback is
         * allowed, so results are then silently dropped.
         */
        fun build() = FirebaseAuthManager(requireNotNull(activity) { "activity(...) must be set before build()" },callback)
    }
}
