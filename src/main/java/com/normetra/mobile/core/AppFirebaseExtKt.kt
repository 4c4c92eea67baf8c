/*
 * Builds FirebaseOptions from the three constants and registers them as a separately named
 * FirebaseApp, leaving the default app as it is.
 */
package com.normetra.mobile.core

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

private const val FIREBASE_PROJECT_ID_DEBUG = "YOUR_FIREBASE_PROJECT_ID"
private const val FIREBASE_APPLICATION_ID_DEBUG = "YOUR_FIREBASE_APPLICATION_ID"
private const val FIREBASE_API_KEY_DEBUG = "YOUR_FIREBASE_API_KEY"

/**
 * Initialize a FirebaseApp for the debug Firebase project.
 */
fun App.initDebugFirebaseProject() {
    val options = FirebaseOptions.Builder()
        .setProjectId(FIREBASE_PROJECT_ID_DEBUG)
        .setApplicationId(FIREBASE_APPLICATION_ID_DEBUG)
        .setApiKey(FIREBASE_API_KEY_DEBUG)
        .build()
    // The app must later be fetched with FirebaseApp.getInstance under this same name, and calling
    // initializeApp again with the name throws.
    FirebaseApp.initializeApp(this, options, "debug_firebase_project")
}
