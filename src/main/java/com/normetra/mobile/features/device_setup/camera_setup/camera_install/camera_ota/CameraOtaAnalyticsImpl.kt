/*
 * Builds and sends analytics events for a camera OTA update flow. `initialize` must run first: it
 * stores the base key-value pairs, the start time in epoch seconds and the total timeout. Each
 * handler then copies the base pairs into a map, adds `remaining_timeout` and, where the stage has
 * one, `current_phase`, then its own keys, and passes the map to `analytics.send` as vararg pairs.
 * Stage events fire only when the stage class changes. The two unexpected-update handlers stay
 * silent during Checking and for one expected update during Installing.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaStage.Downloading
import com.normetra.mobile.network.apphubservice.responses.CameraOtaState
import com.normetra.mobile.network.apphubservice.responses.CameraOtaState.Status
import com.normetra.mobile.services.socketlink.CameraEvent
import com.normetra.mobile.services.socketlink.CameraEventType
import java.time.Clock

/**
 * All timestamps come from `clock`, which defaults to system UTC; only whole epoch seconds are
 * read from it.
 */
internal class CameraOtaAnalyticsImpl(
    private val analytics: AnalyticsRepository,
    private val clock: Clock = Clock.systemUTC(),
) : CameraOtaAnalytics {

    /**
     * Set only by `initialize`, so calling any handler before it throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var cameraBaseAnalytics: List<Pair<String, String>>
    /**
     * Stays 0 until `initialize` runs.
     */
    private var startTimeStamp = 0L
    /**
     * Its `value` is reduced by elapsed seconds in `getRemainingTimeout`.
     */
    private var totalTimeout: TotalTimeout = TotalTimeout(0L)

    override fun initialize(
        cameraBaseAnalytics: List<Pair<String, String>>,
        totalTimeout: TotalTimeout
    ) {
        this.cameraBaseAnalytics = cameraBaseAnalytics
        // Calling `initialize` again restarts the countdown from the new instant.
        startTimeStamp = clock.instant().epochSecond
        this.totalTimeout = totalTimeout
    }

    override fun onOTAStageUpdated(
        currentStage: CameraOtaStage?,
        newStage: CameraOtaStage,
        source: OTAUpdateSource?
    ) {
        // Compares classes, not instances, so Downloading(10) to Downloading(40) sends nothing,
        // while Downloading to Installing sends the Installing event.
        if (currentStage == null || currentStage::class != newStage::class) {
            val event = newStage.getStageAnalyticsEventName()
            val baseAnalytics = mutableMapOf<String, Any>()

            // Later puts overwrite same-named base keys, and duplicate keys in the base list keep
            // their last value.
            baseAnalytics.putAll(cameraBaseAnalytics)
            baseAnalytics["remaining_timeout"] = getRemainingTimeout()
            source?.analyticsValue?.let {
                baseAnalytics["source"] = it
            }

            // The phase reported is the stage being left, not `newStage`; it is omitted when that
            // stage has no phase name.
            currentStage?.getCurrentPhaseNameParamValue()?.let {
                baseAnalytics["current_phase"] = it
            }

            // `mutableMapOf` keeps insertion order, so parameters are sent base pairs first, then
            // the added keys.
            analytics.send(event, *baseAnalytics.toList().toTypedArray())
        }
    }

    /**
     * Sent on every poll with no de-duplication, so repeated identical results produce repeated
     * events.
     */
    override fun onOTAPollResult(
        currentStage: CameraOtaStage,
        receivedState: CameraOtaState,
        updateAvailable: Boolean
    ) {
        val baseAnalytics = mutableMapOf<String, Any>()
        baseAnalytics.putAll(cameraBaseAnalytics)
        baseAnalytics["remaining_timeout"] = getRemainingTimeout()
        currentStage.getCurrentPhaseNameParamValue()?.let {
            baseAnalytics["current_phase"] = it
        }
        baseAnalytics["update_available"] = updateAvailable
        baseAnalytics["OTA_status"] = receivedState.getAnalyticsName()
        analytics.send(
            AnalyticsEvent.Samsara_Camera_Setup_OTA_Poll_Result,
            *baseAnalytics.toList().toTypedArray()
        )
    }

    override fun onOTAEventReceived(currentStage: CameraOtaStage, cameraEvent: CameraEvent) {
        // Event types without an OTA name return null here, so those events are dropped entirely.
        cameraEvent.getCameraOTAAnalyticsName()?.let { eventName ->
            val baseAnalytics = mutableMapOf<String, Any>()
            baseAnalytics.putAll(cameraBaseAnalytics)
            baseAnalytics["remaining_timeout"] = getRemainingTimeout()
            currentStage.getCurrentPhaseNameParamValue()?.let {
                baseAnalytics["current_phase"] = it
            }
            baseAnalytics["event_type"] = eventName
            analytics.send(
                AnalyticsEvent.Samsara_Camera_Setup_OTA_Event_Received,
                *baseAnalytics.toList().toTypedArray()
            )
        }
    }

    /**
     * Carries only the base pairs, the timeout and the phase, with no event-specific keys.
     */
    override fun onSocketEventLate(currentStage: CameraOtaStage) {
        val baseAnalytics = mutableMapOf<String, Any>()
        baseAnalytics.putAll(cameraBaseAnalytics)
        baseAnalytics["remaining_timeout"] = getRemainingTimeout()
        currentStage.getCurrentPhaseNameParamValue()?.let {
            baseAnalytics["current_phase"] = it
        }
        analytics.send(
            AnalyticsEvent.Samsara_Camera_Setup_OTA_Event_Late,
            *baseAnalytics.toList().toTypedArray()
        )
    }

    /**
     * `error_message` is omitted when the message is null.
     */
    override fun onPollError(currentStage: CameraOtaStage, errorMessage: String?) {
        val baseAnalytics = mutableMapOf<String, Any>()
        baseAnalytics.putAll(cameraBaseAnalytics)
        baseAnalytics["remaining_timeout"] = getRemainingTimeout()
        currentStage.getCurrentPhaseNameParamValue()?.let {
            baseAnalytics["current_phase"] = it
        }
        errorMessage?.let {
            baseAnalytics["error_message"] = it
        }
        analytics.send(
            AnalyticsEvent.Samsara_Camera_Setup_OTA_Poll_Error,
            *baseAnalytics.toList().toTypedArray()
        )
    }

    override fun onOTAUnexpected(currentStage: CameraOtaStage, newState: CameraOtaState) {
        // Installing followed by a polled UPGRADING status is suppressed, as is anything during
        // Checking; for example, Downloading followed by UPGRADING fires.
        val shouldFireEvent = (currentStage != CameraOtaStage.Checking &&
                !(currentStage == CameraOtaStage.Installing && newState.status == Status.UPGRADING))
        if (shouldFireEvent) {
            val baseAnalytics = mutableMapOf<String, Any>()
            baseAnalytics.putAll(cameraBaseAnalytics)
            baseAnalytics["remaining_timeout"] = getRemainingTimeout()
            currentStage.getCurrentPhaseNameParamValue()?.let {
                baseAnalytics["current_phase"] = it
            }
            baseAnalytics["received_update"] = newState.getAnalyticsName()
            // Percentages are added only for a DOWNLOADING status, and `current_percentage` only
            // when the stage is Downloading.
            if (newState.status == Status.DOWNLOADING) {
                if (currentStage is Downloading) {
                    baseAnalytics["current_percentage"] = currentStage.percentage
                }
                baseAnalytics["received_percentage"] = newState.downloadPercentage
            }
            baseAnalytics["source"] = OTAUpdateSource.API.analyticsValue
            analytics.send(
                AnalyticsEvent.Samsara_Camera_Setup_OTA_Unexpected,
                *baseAnalytics.toList().toTypedArray()
            )
        }
    }

    override fun onOTAUnexpected(currentStage: CameraOtaStage, newEvent: CameraEvent) {
        // Socket counterpart: during Installing, a DOWNLOAD_COMPLETE event is suppressed instead
        // of an UPGRADING status.
        val shouldFireEvent = (currentStage != CameraOtaStage.Checking && !(currentStage == CameraOtaStage.Installing && newEvent.eventType == CameraEventType.DOWNLOAD_COMPLETE))
        if (shouldFireEvent) {
            // Values are nullable because `getCameraOTAAnalyticsName` returns null for unnamed
            // event types, and that null is stored as `received_update`.
            val baseAnalytics = mutableMapOf<String, Any?>()
            baseAnalytics.putAll(cameraBaseAnalytics)
            baseAnalytics["remaining_timeout"] = getRemainingTimeout()
            currentStage.getCurrentPhaseNameParamValue()?.let {
                baseAnalytics["current_phase"] = it
            }
            baseAnalytics["received_update"] = newEvent.getCameraOTAAnalyticsName()
            if (newEvent.eventType == CameraEventType.DOWNLOAD_PROGRESS) {
                if (currentStage is Downloading) {
                    baseAnalytics["current_percentage"] = currentStage.percentage
                }
                baseAnalytics["received_percentage"] = newEvent.completion
            }
            baseAnalytics["source"] = OTAUpdateSource.SOCKET.analyticsValue
            analytics.send(
                AnalyticsEvent.Samsara_Camera_Setup_OTA_Unexpected,
                *baseAnalytics.toList().toTypedArray()
            )
        }
    }

    /**
     * Example: total 600, start 1000, now 1090 gives 600 - 90 = 510; the result is not clamped, so
     * it becomes negative once more than the total has elapsed.
     */
    private fun getRemainingTimeout(): Long {
        val currentTimeStamp = clock.instant().epochSecond
        val elapsedTimeTotal = currentTimeStamp - startTimeStamp

        return totalTimeout.value - elapsedTimeTotal
    }
}
