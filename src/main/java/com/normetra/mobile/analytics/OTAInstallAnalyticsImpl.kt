/*
 * Records the base-station OTA update flow as analytics events. Timing events measure milliseconds
 * from Instants taken with the injected clock at OTA start, download start and install start, and
 * each of them also carries the Source. Each start timestamp is captured only once, so repeated
 * start callbacks do not restart a timer, and a failure is reported at most once per instance. If
 * a start callback never ran, the prepared and success events send a null Time_Spent, while the
 * downloaded and installed events are not sent at all.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.base_station_ota.OTAInstallAnalytics
import java.time.Clock
import java.time.Instant

/**
 * Defaults to the system UTC clock; passing a fixed Clock makes every Time_Spent value
 * predictable.
 */
class OTAInstallAnalyticsImpl(
    private val analytics: AnalyticsRepository,
    private val analyticsSource: OTAInstallAnalyticsSource,
    private val clock: Clock = Clock.systemUTC(),
) : OTAInstallAnalytics {
    /**
     * Cleared on the first onOtaFailure and never set again, so later failures on this instance
     * send nothing.
     */
    private var sendFailure = true
    private var initStartTime: Instant? = null
    private var downloadingTime: Instant? = null
    private var installingTime: Instant? = null

    override fun onOtaSkipped() {
        analytics.send(
            AnalyticsEvent.BS_Setup_OTA_Skipped,
        )
    }

    override fun onRetryClicked() {
        analytics.send(
            AnalyticsEvent.BS_Setup_OTA_Install_Click_Retry,
            "Source" to analyticsSource,
        )
    }

    override fun onUpdateLaterClicked() {
        analytics.send(
            AnalyticsEvent.BS_Setup_OTA_Install_Click_Later,
            "Source" to analyticsSource,
        )
    }

    override fun onOtaStarted() {
        // Keeps the earliest start, so BS_Setup_OTA_Success and BS_Setup_OTA_Prepared are measured
        // from the first onOtaStarted call.
        if (null == initStartTime) {
            initStartTime = clock.instant()
        }
    }

    override fun onOtaFailure(reason: String?, responseCode: Int?) {
        if (sendFailure) {
            sendFailure = false
            // A present response code marks the failure as Server-caused, otherwise App-caused;
            // e.g. code 503 with a null reason sends code, Cause "Server" and Source.
            if (null != responseCode) {
                logOtaFailureHelper(responseCode, reason, "Server")
            } else {
                logOtaFailureHelper(responseCode, reason, "App")
            }
        }
    }

    private fun logOtaFailureHelper(responseCode: Int?, reason: String?, cause: String) {
        // listOfNotNull drops the code and Reason pairs when they are null, so an App failure with
        // no reason sends only Cause and Source.
        val params = listOfNotNull(
            responseCode?.let { "code" to it },
            reason?.let { "Reason" to it },
            "Cause" to cause,
            "Source" to analyticsSource,
        )
        analytics.send(
            AnalyticsEvent.BS_Setup_OTA_Fail,
            *params.toTypedArray()
        )
    }

    override fun logOtaCompleted() {
        logTimeSpent(
            AnalyticsEvent.BS_Setup_OTA_Success,
            initStartTime,
        )
    }

    override fun logOtaInstallClickDone() {
        analytics.send(
            AnalyticsEvent.BS_Setup_OTA_Install_Click_Done,
            "Source" to analyticsSource,
        )
    }

    override fun onDownloadingStarted() {
        // The Prepared event is sent on every call, measured from initStartTime, while
        // downloadingTime is recorded only on the first call.
        logTimeSpent(AnalyticsEvent.BS_Setup_OTA_Prepared, initStartTime)

        if (null == downloadingTime) {
            downloadingTime = clock.instant()
        }
    }

    override fun onDownloadingEnded() {
        downloadingTime?.let {
            logTimeSpent(AnalyticsEvent.BS_Setup_OTA_Downloaded, it)
        }
    }

    override fun onInstallStarted() {
        if (null == installingTime) {
            installingTime = clock.instant()
        }

        // Install_Start is sent on every call, even though the install timestamp is kept from the
        // first.
        analytics.send(
            AnalyticsEvent.BS_Setup_OTA_Install_Start,
            "Source" to analyticsSource,
        )
    }

    override fun onInstallEnded() {
        installingTime?.let {
            logTimeSpent(AnalyticsEvent.BS_Setup_OTA_Installed, it)
        }
    }

    private fun logTimeSpent(event: AnalyticsEvent, startingTime: Instant?) {
        // Time_Spent is the clock's current epoch millis minus the start's; e.g. a start at 1000
        // and now at 4500 gives 3500. A null start still adds the pair, with a null value.
        val params = listOf(
            "Time_Spent" to startingTime?.let { (clock.instant().toEpochMilli() - it.toEpochMilli()) },
            "Source" to analyticsSource
        )

        analytics.send(
            event,
            *params.toTypedArray()
        )
    }
}
