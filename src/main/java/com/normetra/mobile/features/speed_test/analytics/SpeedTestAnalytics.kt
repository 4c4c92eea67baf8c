/*
 * Declares the analytics callbacks for the camera speed test flow. Five button callbacks share one
 * parameter shape: the camera, the speed test source, an upload speed and its strength rating, and
 * an RSSI value and its strength rating. The other two callbacks cover abandoning the test and
 * finishing it. The four measurement parameters are nullable, so a button event can still be
 * reported when some readings are absent.
 */
package com.normetra.mobile.features.speed_test.analytics

import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.features.speed_test.SpeedTestSource
import com.normetra.mobile.network.common.responses.SsCamera

interface SpeedTestAnalytics {
    fun onSpeedTestAbandoned(camera: SsCamera, source: SpeedTestSource)

    fun onRetrySpeedTestClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    )

    fun onTryAnotherNetworkClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    )

    fun onUseThisConnectionClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    )

    fun onTryAnotherLocationClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    )

    /**
     * Unlike the button callbacks, success carries no raw readings: only the elapsed test duration
     * and an optional overall strength summary.
     */
    fun onSpeedTestSuccess(
        camera: SsCamera,
        testDuration: Long,
        source: SpeedTestSource,
        summary: CameraConnectionStrength?
    )

    fun onResolutionTipClicked(
        camera: SsCamera,
        source: SpeedTestSource,
        uploadSpeed: Long?,
        uploadSpeedState: CameraConnectionStrength?,
        rssi: Int?,
        rssiState: CameraConnectionStrength?
    )
}
