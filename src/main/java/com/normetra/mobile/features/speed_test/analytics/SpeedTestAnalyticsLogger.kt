/*
 * Turns speed test callbacks into analytics events sent through AnalyticsRepository. Each method
 * builds key-value pairs and spreads them into send as varargs. The five button callbacks share
 * getBaseSpeedTestParams, so they differ only in the event they send. Abandonment can send a
 * second, onboarding-only event, and success adds a connection state entry only for weak
 * connection alert results.
 */
package com.normetra.mobile.features.speed_test.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.cameraBaseAnalyticsParams
import com.normetra.mobile.data.models.extensions.cameraSerial
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.speed_test.SpeedTestSource
import com.normetra.mobile.network.common.responses.SsCamera

class SpeedTestAnalyticsLogger(
    private val analyticsRepository: AnalyticsRepository
) : SpeedTestAnalytics {

    /**
     * An onboarding abandon produces two sends in order: the abandoned event with the base params
     * plus source, then the setup X-tapped event. Any other source produces only the first.
     */
    override fun onSpeedTestAbandoned(camera: SsCamera, source: SpeedTestSource) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Speed_Test_Abandoned,
            *(camera.cameraBaseAnalyticsParams + (SOURCE_PARAM to source.analyticsValue))
                .toTypedArray()
        )

        if (source == SpeedTestSource.ONBOARDING) {
            // This event does not use cameraBaseAnalyticsParams. It carries only serial, type and
            // a fixed screen name, keyed by literal strings rather than the companion constants.
            analyticsRepository.send(
                AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
                *arrayOf(
                    "serial" to camera.cameraSerial,
                    "type" to camera.getAnalyticsTypeParamValue(),
                    "Screen" to "Checking_Connection"
                )
            )
        }
    }

    override fun onResolutionTipClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    ) {
        // The spread operator unpacks the returned array so send receives each pair as a separate
        // vararg. The four button methods below follow the same pattern with a different event.
        analyticsRepository.send(
            AnalyticsEvent.Camera_Speed_Test_Resolution_Tip_Clicked,
            *camera.getBaseSpeedTestParams(
                source,
                uploadSpeed,
                uploadSpeedState,
                rssi,
                rssiState
            )
        )
    }

    override fun onTryAnotherNetworkClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    ) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Speed_Test_Try_Other_WiFi_Clicked,
            *camera.getBaseSpeedTestParams(
                source,
                uploadSpeed,
                uploadSpeedState,
                rssi,
                rssiState
            )
        )
    }

    override fun onUseThisConnectionClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    ) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Speed_Test_Use_Connection_Clicked,
            *camera.getBaseSpeedTestParams(
                source,
                uploadSpeed,
                uploadSpeedState,
                rssi,
                rssiState
            )
        )
    }

    override fun onTryAnotherLocationClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    ) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Speed_Test_Try_Other_Loc_Clicked,
            *camera.getBaseSpeedTestParams(
                source,
                uploadSpeed,
                uploadSpeedState,
                rssi,
                rssiState
            )
        )
    }

    override fun onRetrySpeedTestClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    ) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Speed_Test_Refresh_Clicked,
            *camera.getBaseSpeedTestParams(
                source,
                uploadSpeed,
                uploadSpeedState,
                rssi,
                rssiState
            )
        )
    }

    /**
     * Worked example: a connection alert source with summary WEAK sends base params, source,
     * Speed_Test_Duration and current_connection_state set to the summary's analyticsValue. With
     * summary GOOD, a null summary, or a non-alert source, the conditional element is null and
     * listOfNotNull drops it.
     */
    override fun onSpeedTestSuccess(
        camera: SsCamera,
        testDuration: Long,
        source: SpeedTestSource,
        summary: CameraConnectionStrength?
    ) {
        // if this is a connection alert speed test and the network was less than "good", add a param to indicate the network speed
        val addConnectionStrength =
            summary != null &&
            source.isConnectionAlert() &&
            (summary == CameraConnectionStrength.MODERATE || summary == CameraConnectionStrength.WEAK)

        // listOfNotNull removes only null elements, not pairs whose value is null, so the other
        // entries are always present.
        val params = listOfNotNull(
            *camera.cameraBaseAnalyticsParams.toTypedArray(),
            SOURCE_PARAM to source.analyticsValue,
            "Speed_Test_Duration" to testDuration,
            if (addConnectionStrength) "current_connection_state" to summary?.analyticsValue else null
        )

        analyticsRepository.send(
            AnalyticsEvent.Camera_Speed_Test_Success,
            *params.toTypedArray()
        )
    }

    /**
     * Builds the array shared by the five button events, with the measurement pairs and the source
     * first and the camera's base params appended last. A null reading or state is kept as a pair
     * with a null value rather than omitted, so every event carries all five keys.
     */
    private fun SsCamera.getBaseSpeedTestParams(
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    ): Array<Pair<String, Any?>> {
        return (listOf(
            UPLOAD_SPEED_PARAM to uploadSpeed,
            UPLOAD_SPEED_DESC_PARAM to uploadSpeedState?.analyticsValue,
            RSSI_PARAM to rssi,
            RSSI_DESC_PARAM to rssiState?.analyticsValue,
            SOURCE_PARAM to source.analyticsValue
        ) + cameraBaseAnalyticsParams)
            .toTypedArray()
    }

    companion object {
        private const val UPLOAD_SPEED_PARAM = "upload_speed"
        private const val UPLOAD_SPEED_DESC_PARAM = "upload_speed_desc"
        private const val RSSI_PARAM = "rssi"
        /**
         * The string template resolves at compile time to the RSSI key plus "_desc", so renaming
         * RSSI_PARAM also renames this key.
         */
        private const val RSSI_DESC_PARAM = "${RSSI_PARAM}_desc"
        private const val SOURCE_PARAM = "source"
    }
}
