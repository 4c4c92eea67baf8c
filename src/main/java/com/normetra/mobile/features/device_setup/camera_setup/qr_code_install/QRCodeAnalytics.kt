/*
 * Builds camera-setup analytics for the QR install screen, with one method per event. Each method
 * assembles key-value pairs and spreads them into the repository's vararg send. Most camera-aware
 * events share getCameraAnalyticsParams, which adds the base camera params and a "type" entry only
 * for inputs that are not null. Setup-duration events also add a coarse time bucket from
 * getTimeBucket. The class holds no state besides the repository.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.cameraBaseAnalyticsParams
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.responses.SsCamera

class QRCodeAnalytics(private val analytics: AnalyticsRepository) {
    /**
     * Sends the given event with the time spent in seconds, its time bucket and the reason for leaving.
     */
    fun sendSetupDuration(
        event: AnalyticsEvent,
        timeSpentInS: Long,
        reason: String,
        camera: SsCamera?,
        cameraModel: SsCameraModel?,
    ) {
        // Camera params come first, then the time, the bucket and the reason. For example, 45
        // seconds gives Time_Spent 45 and Time_Bucket "31 - 60s".
        val params = getCameraAnalyticsParams(camera, cameraModel) +
                ("Time_Spent" to timeSpentInS) +
                ("Time_Bucket" to getTimeBucket(timeSpentInS)) +
                ("Reason_For_Leaving" to reason)
        analytics.send(
            event,
            *params.toTypedArray()
        )
    }

    fun sendQRScreenViewed(modelName: String) {
        analytics.send(AnalyticsEvent.Camera_Setup_QR_Screen_Viewed, "type" to modelName)
    }

    fun sendSetupEventReceived(uuid: String) {
        analytics.send(
            AnalyticsEvent.Camera_Setup_Event_Received,
            "Screen" to "Camera_Install_QR",
            uuidEvent(uuid)
        )
    }

    fun sendDuplicateCertDiscovered(uuid: String) {
        analytics.send(
            AnalyticsEvent.Cam_Setup_Duplicate_Cert_Discovered,
            uuidEvent(uuid)
        )
    }

    fun sendWifiConnFailed(camera: SsCamera?, cameraModel: SsCameraModel?, cause: String) {
        val params = getCameraAnalyticsParams(camera, cameraModel) + ("Cause" to cause)
        analytics.send(
            AnalyticsEvent.Camera_Setup_Wifi_Conn_Failed,
            *params.toTypedArray()
        )
    }

    /**
     * Unlike the other camera events, this one needs a non-null camera and sends only the base
     * params, with no "type" entry. The event is always the speed-test skip event, and errorScreen
     * goes under the "error" key.
     */
    fun sendErrorEvent(camera: SsCamera, errorScreen: String) {
        analytics.send(
            AnalyticsEvent.Camera_Setup_Speed_Test_Error_Skip,
            *(camera.cameraBaseAnalyticsParams + ("error" to errorScreen)).toTypedArray()
        )
    }

    /**
     * Either half of the pair may be null, and getCameraAnalyticsParams then leaves out its
     * params.
     */
    fun sendEventWithCameraParams(event: AnalyticsEvent, cameraData: Pair<SsCamera?, SsCameraModel?>) {
        val params = getCameraAnalyticsParams(cameraData.first, cameraData.second)

        analytics.send(
            event,
            *params.toTypedArray()
        )
    }

    private fun getCameraAnalyticsParams(
        camera: SsCamera?,
        cameraModel: SsCameraModel?
    ): List<Pair<String, Any?>> {
        // The list is reassigned through +=, so with both inputs null the event is sent with no
        // parameters at all.
        var params = listOf<Pair<String, Any?>>()
        camera?.let { params += it.cameraBaseAnalyticsParams }
        cameraModel?.let { params += "type" to it.analyticsTypeParamValue }
        return params
    }

    private fun uuidEvent(uuid: String) = "Camera_UUID" to uuid

    /**
     * Each bound is an inclusive upper limit in seconds. 30 gives "under 30s", 31 gives "31 - 60s"
     * and 121 gives "121s+". Zero and negative values fall in the first bucket.
     */
    private fun getTimeBucket(timeDiff: Long): String = when {
        timeDiff <= 30L -> "under 30s"
        timeDiff <= 60L -> "31 - 60s"
        timeDiff <= 90L -> "61 - 90s"
        timeDiff <= 120L -> "91 - 120s"
        else -> "121s+"
    }

    fun logQRGenerateFailedEvent(
        reason: QrGenerateFailureReason,
        statusCode: Int? = null,
        errorDescription: String? = null
    ) {
        // listOfNotNull drops status_code and error when they are absent, so reason is the only
        // pair that is always sent.
        analytics.send(
            AnalyticsEvent.Camera_Setup_QR_Generate_Failed,
            *listOfNotNull(
                "reason" to reason.value,
                statusCode?.let { "status_code" to it },
                errorDescription?.let { "error" to it },
            ).toTypedArray()
        )
    }
}
