package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.isWebrtc
import com.normetra.mobile.data.network.manager.camera_wakeup.CameraWakeUpManager
import com.normetra.mobile.network.apphubservice.requests.CameraWakeUpBody
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the listener reports back; success resumes true, failure false. A second callback
 * on the same listener would throw, since a continuation resumes only once.
 */
private suspend fun CameraWakeUpManager.wakeUpCameras(sid: String): Boolean =
    suspendCoroutine { cont ->
        wakeUpCamera(sid, CameraWakeUpBody(), object : CameraWakeUpManager.WakeUpListener {
            override fun onWakeUpSuccess() {
                cont.resume(true)
            }

            override fun onWakeUpFail() {
                cont.resume(false)
            }
        })
    }


private fun LocationDetails.sensorsSupported(): Boolean = hasBaseStation() && isSS3()

/**
 * Throws IllegalStateException for any sensor type outside the five camera types, so callers must
 * pass camera sensors only.
 */
private fun PbSensorType.correspondingCameraModel(): PbCameraModel =
    when (this) {
        PbSensorType.SIMPLICAM_CAMERA -> PbCameraModel.SIMPLICAM
        PbSensorType.DOORBELL_CAMERA -> PbCameraModel.DOORBELL
        PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> PbCameraModel.SHIELD_BATTERY_OUTDOOR
        PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA -> PbCameraModel.OLYMPUS
        PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA -> PbCameraModel.SCOUT_INDOOR_BATTERY
        else -> error("SensorType $this is not a camera")
    }

/**
 * With a base station the shutter always reports NOT_PRESENT, even when the camera supports one.
 */
private fun PbCamera.privacyShutterState(hasBaseStation: Boolean): PrivacyShutterState =
    if (!hasBaseStation && supportedFeatures.privacyShutter) {
        if (settings.privacyEnable) PrivacyShutterState.ON else PrivacyShutterState.OFF
    } else {
        PrivacyShutterState.NOT_PRESENT
    }

/**
 * All three conditions must hold: battery powered, paired to a base station and using WebRTC.
 */
internal fun PbCamera.canWakeUp(): Boolean {
    return supportedFeatures.battery &&
            supportedFeatures.pairedToBaseStation &&
            isWebrtc()
}
