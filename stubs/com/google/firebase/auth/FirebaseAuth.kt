// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served). A plain
// sign-in stand-in with no network: signing in with a custom token takes the user id from the
// token's "uid" claim; signOut forgets it.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import org.json.JSONObject

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuth private constructor(val app: FirebaseApp?) {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    val uid: String?
        get() = currentUser?.uid

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        // No signature check or server call happens here; Firebase Auth sends the token to its
        // backend, which rejects tokens it cannot verify.
        val uid = try {
            val payload = token.split('.').getOrNull(1) ?: error("not a JWT")
            val json = String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            JSONObject(json).getString("uid")
        } catch (e: Exception) {
            return Tasks.forException(IllegalArgumentException("The custom token format is incorrect", e))
        }
        val user = FirebaseUser(uid)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instances = HashMap<String, FirebaseAuth>()

        @JvmStatic
        fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseAuth =
            instances.getOrPut(app.name) { FirebaseAuth(app) }
    }
}

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()

fun Firebase.auth(app: FirebaseApp): FirebaseAuth = FirebaseAuth.getInstance(app)
