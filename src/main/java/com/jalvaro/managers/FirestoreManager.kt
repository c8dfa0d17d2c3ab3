/*
 * Reads and writes user profiles in the Firestore users collection through callback-style
 * functions. Each call reports onLoading(true) before its request and onLoading(false) just before
 * its success or failure callback. The database instance is fetched lazily on first use.
 */
package com.jalvaro.managers

import com.google.firebase.firestore.FirebaseFirestore

object FirestoreManager {
    private val db: FirebaseFirestore by lazy { FirebaseFirestore.getInstance() }

    private object Collections{
        const val USERS = "users"
    }
    private object Fields{
        const val EMAIL = "email"
    }
    /**
     * Every property has a default so that Firestore's toObject can build the class through a
     * no-argument constructor.
     */
    data class FireStoreUser(
        val name: String = "",
        val email: String = "",
        val countryCode: String = "",
        val phone: String = "",
        val pic: String = ""
    )

    fun getUser(
        email: String,
        onSuccess : (FireStoreUser)->Unit,
        onFailure : ()->Unit,
        onLoading : (Boolean)->Unit,
        ) {
            onLoading(true)

            db.collection(Collections.USERS)
                .whereEqualTo(Fields.EMAIL, email)
                .get()
                .addOnSuccessListener {
                    onLoading(false)
                    if (it.documents.isEmpty()) {
                        onFailure()
                        return@addOnSuccessListener
                    }
                    // When several documents share an email, only the first one returned is used.
                    // A null mapping counts as failure.
                    val firstUserSnapshotOrNull = it.documents.first().toObject(FireStoreUser::class.java)
                    firstUserSnapshotOrNull?.let {firstUserSnapshot->
                        onSuccess(firstUserSnapshot)
                    } ?: onFailure()
                }
                .addOnFailureListener {
                    onLoading(false)
                    onFailure()
                }
        }

    fun addUser(
        user: FireStoreUser,
        onSuccess : ()->Unit,
        onFailure : ()->Unit,
        onLoading : (Boolean)->Unit,
    ) {
        onLoading(true)

        db.collection(Collections.USERS)
            .add(user)
            .addOnSuccessListener {
                onLoading(false)
                onSuccess()
            }
            .addOnFailureListener {
                onLoading(false)
                onFailure()
            }
    }

}
