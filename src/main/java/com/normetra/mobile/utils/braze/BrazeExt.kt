package com.normetra.mobile.utils.braze

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.braze.Braze
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.normetra.mobile.core.utils.ExcludeFromCoverage

@ExcludeFromCoverage
fun ComponentActivity.initBraze(eventName: String) {
    // Tracks whether this activity currently holds the in-app message manager registration, so
    // onPause and onStart only unregister what onResume registered.
    var registered = false

    val brazeInAppMessageManager = BrazeInAppMessageManager.getInstance()
    val brazeInAppMessageManagerListener = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            if (registered) {
                brazeInAppMessageManager.unregisterInAppMessageManager(this@initBraze)
                registered = false
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            // Runs on every return from the background; any registration still held from the last
            // onResume is dropped here and taken again in onResume below.
            if (registered) {
                brazeInAppMessageManager.unregisterInAppMessageManager(this@initBraze)
                registered = false
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)

            // Registers on every resume and logs the event each time, so one visit that resumes
            // three times logs three events.
            brazeInAppMessageManager.registerInAppMessageManager(this@initBraze)
            registered = true

            Braze.getInstance(this@initBraze).logCustomEvent(eventName)
        }
    }

    // The observer lives as long as the activity's lifecycle; it is added once per call, so
    // calling twice doubles every event.
    lifecycle.addObserver(brazeInAppMessageManagerListener)
}
