package com.normetra.mobile.core

import androidx.lifecycle.LiveData
import com.normetra.mobile.utils.SharedPrefUtils
import timber.log.Timber

private var currentLocationSid: LiveData<String?>? = null

/**
 * Watches the app-wide preferences that outlive a sign-in (the current location sid) and logs each
 * change. Called again on every user change; the observer is attached only once per process.
 */
fun App.monitorAppPrefs() {
    if (currentLocationSid != null) return
    currentLocationSid = SharedPrefUtils.monitorCurrentLocationSid(this).also { liveData ->
        liveData.observeForever { sid -> Timber.d("Current location sid is now %s", sid) }
    }
}
