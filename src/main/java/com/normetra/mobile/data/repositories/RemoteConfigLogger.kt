/*
 * Routes Logger calls to two backends: debug goes to Timber, and both warn overloads go to
 * CrashlyticsRepository.log.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.config.Logger
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import timber.log.Timber

class RemoteConfigLogger(
    private val crashlyticsRepository: CrashlyticsRepository
) : Logger {

    /**
     * Debug output stays local and never reaches CrashlyticsRepository.
     */
    override fun debug(message: String) {
        Timber.d(message)
    }

    override fun warn(message: String) {
        crashlyticsRepository.log(message)
    }

    override fun warn(throwable: Throwable) {
        crashlyticsRepository.log(throwable)
    }

}
