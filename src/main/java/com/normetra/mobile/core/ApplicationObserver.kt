package com.normetra.mobile.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/** Observes the whole process (ProcessLifecycleOwner) moving to the foreground and background. */
class ApplicationObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        Timber.d("App moved to foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.d("App moved to background")
    }
}
