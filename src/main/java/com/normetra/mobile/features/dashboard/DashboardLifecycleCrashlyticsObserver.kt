/*
 * Writes a breadcrumb to the crash-reporting repository on the start, resume, pause and stop
 * transitions of the dashboard's lifecycle.
 */
package com.normetra.mobile.features.dashboard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository

class DashboardLifecycleCrashlyticsObserver(private val repository: CrashlyticsRepository) : DefaultLifecycleObserver {
    /**
     * onCreate and onDestroy only call the empty interface defaults, so they log nothing.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Each message is a fixed string, so entries differ only by the event named.
        repository.log("DashboardActivity OnStart called")
    }

    override fun onStop(owner: LifecycleOwner) {
        repository.log("DashboardActivity OnStop called")
    }

    override fun onResume(owner: LifecycleOwner) {
        repository.log("DashboardActivity OnResume called")
    }

    override fun onPause(owner: LifecycleOwner) {
        repository.log("DashboardActivity OnPause called")
    }
}
