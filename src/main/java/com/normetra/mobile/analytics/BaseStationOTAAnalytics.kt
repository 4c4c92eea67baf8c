/*
 * Measures and reports the stages of an OTA flow as analytics events. Three nullable fields hold
 * start timestamps for the whole flow, the download and the install, and each set call stores its
 * timestamp only the first time. The matching log calls pass that timestamp to logTimeSpent, which
 * reports the elapsed whole seconds. Preparation is closed when downloading starts, or when
 * installing starts if no download began, and is measured from the flow start. Failures are
 * reported once per instance with a Server or App cause, and getErrorReason turns exceptions into
 * the REASON_ strings.
 */
package com.normetra.mobile.analytics

import android.os.Bundle
import com.normetra.mobile.analytics.AnalyticsEvent.*
import java.io.IOException
import java.util.concurrent.CancellationException

class BaseStationOTAAnalytics {

    /**
     * Stays null until setOtaStart runs, and later calls keep the first value, so all total and
     * preparation times count from the earliest start.
     */
    private var initStartTime: Long? = null
    private var installingTime: Long? = null
    private var downloadingTime: Long? = null
    /**
     * True until the first failure is reported on this instance; logOtaFailure clears it.
     */
    private var sendFailure: Boolean = true

    fun setOtaStart() {
        if (initStartTime == null) initStartTime = System.currentTimeMillis()
    }

    fun logOtaCompleted() {
        logTimeSpent(BS_Setup_OTA_Success, initStartTime)
    }

    fun setDownloadingStart() {
        // The preparation time runs from initStartTime up to the moment downloading begins.
        logPreparationEnd()
        if (downloadingTime == null) downloadingTime = System.currentTimeMillis()
    }

    private fun logPreparationEnd() {
        logTimeSpent(BS_Setup_OTA_Prepared, initStartTime)
    }

    fun logDownloadingEnd() {
        // Logs nothing if setDownloadingStart was never called.
        if (downloadingTime != null) logTimeSpent(BS_Setup_OTA_Downloaded, downloadingTime)
    }

    fun setInstallStart() {
        // An install with no download still closes preparation here; if a download started,
        // preparation was already logged in setDownloadingStart.
        if (downloadingTime == null) {
            logPreparationEnd()
        }
        if (installingTime == null) installingTime = System.currentTimeMillis()
    }

    fun logInstallEnd() {
        if (installingTime != null) logTimeSpent(BS_Setup_OTA_Installed, installingTime)
    }

    fun logOtaSkipped() {
        Analytics.logEvent(BS_Setup_OTA_Skipped)
    }

    fun logOtaAvailablePage() {
        Analytics.logEvent(BS_Setup_OTA_Available)
    }

    // Only the first failure reported on this instance is logged
    fun logOtaFailure(reason: String?, responseCode: Int? = null) {
        if (sendFailure) {
            sendFailure = false
            // A response code means the server answered, so the failure is tagged Server and
            // carries the code; otherwise it is tagged App.
            if (responseCode != null) {
                logOtaFailureHelper(responseCode, reason, "Server")
            } else {
                logOtaFailureHelper(null, reason, "App")
            }
        }
    }

    fun getErrorReason(error: Exception): String {
        // CancellationException is a RuntimeException subclass, so its branch must come before the
        // RuntimeException branch or it would map to the parsing reason; any other Exception gets
        // the unknown reason.
        when (error) {
            is IOException -> return REASON_NO_INTERNET
            is CancellationException -> return REASON_INTERRUPTION
            is RuntimeException -> {
                return REASON_PARSING
            }
        }
        return REASON_FAILURE_UNKNOWN
    }

    fun logOtaFailureHelper(responseCode: Int?, reason: String?, cause: String) {
        val params = Bundle()
        // The code key appears only for server failures, and Reason only when a reason is given.
        responseCode?.let {
            params.putInt("code", it)
        }
        reason?.let {
            params.putString("Reason", reason)
        }
        params.putString("Cause", cause)
        Analytics.logEvent(BS_Setup_OTA_Fail, params)
    }

    fun logTimeSpent(event: AnalyticsEvent, startingTime: Long?) {
        val params = Bundle()
        // With a null start the event is still sent, just without Time_Spent.
        startingTime?.let {
            // Integer division truncates to whole seconds: a start of 10000 ms and a current time
            // of 25500 ms gives 15.
            params.putLong("Time_Spent", (System.currentTimeMillis() - it) / 1000)
        }

        Analytics.logEvent(event, params)
    }

    companion object {
        const val REASON_NO_INTERNET = "No Internet"
        const val REASON_INTERRUPTION = "OTA Interrupted"
        const val REASON_PARSING = "Parsing Failure"
        const val REASON_FAILURE_UNKNOWN = "Unknown failure"
        const val REASON_TIME_OUT = "Update timed out"
        const val REASON_INCORRECT_SETUP = "Incorrect setup"
    }
}
