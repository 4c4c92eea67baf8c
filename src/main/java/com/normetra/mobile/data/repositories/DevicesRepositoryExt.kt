package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.models.extensions.isLiveGuardMicAndAudioUpdateRequiredForCamera
import com.normetra.mobile.data.models.extensions.matchesCamera
import com.normetra.mobile.features.dashboard.cameras.canWakeUp
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.common.responses.WrapCameras
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Counts only cameras whose subscription is enabled; an empty camera list gives 0.
 */
fun DevicesRepository.getSubscribedCamerasCount(): Int = cameras.count { it.cameraSubscription.isEnabled }

fun DevicesRepository.getCameraByUuid(uuid: String): SsCamera? = cameras.find { it.uuid == uuid }

fun DevicesRepository.getCameraUuidList(): List<String> = cameras.map { it.uuid }

/**
 * Returns -1 when the UUID is not in the current camera list.
 */
fun DevicesRepository.getCameraIndex(uuid: String): Int = getCameraUuidList().indexOf(uuid)

/**
 * The cameras of the given models, in list order.
 */
fun DevicesRepository.getCamerasByModel(vararg models: SsCameraModel): List<SsCamera> = cameras.filter { it.model in models }

/**
 * True when a camera is battery powered, paired to a base station and uses WebRTC (see canWakeUp).
 */
fun DevicesRepository.hasCamerasThatCanWakeUp(): Boolean = cameras.any { it.toPb().canWakeUp() }

fun DevicesRepository.hasSubscribedCameras(): Boolean = cameras.any { it.cameraSubscription.isEnabled }

fun DevicesRepository.hasNonSubscribedCameras(): Boolean = cameras.any { !it.cameraSubscription.isEnabled }

/**
 * Also true when there are no cameras at all, because none() of an empty list is true.
 */
fun DevicesRepository.checkIfAllLiveGuardCameraMicAndAudioIsEnabled(): Boolean =
    cameras.none { it.isLiveGuardMicAndAudioUpdateRequiredForCamera() }

/**
 * Count of the SS2 sensors plus the SS3 sensors, excluding pin pads and cameras as sensors
 */
fun DevicesRepository.sensorCountFlow(): Flow<Int> =
    combine(ss2SensorsFlow, ss3SensorsFlow) { ss2Sensors, ss3Sensors ->
        ss2Sensors.size +
            ss3Sensors.count { it.type != PbSensorType.PIN_PAD && !it.type.isCameraAsSensor }
    }

/**
 * Returns a Flow with only the cameras with outdoor monitoring active, if any.
 */
fun DevicesRepository.activeOutdoorMonitoringCameras(): Flow<List<PbCamera>> = camerasFlow.map { cameras ->
    cameras.filter { it.outdoorMonitoringActive() }
}

/**
 * Suspends until the cameras list is delivered to a [DevicesRepository.CamerasAvailabilityListener].
 */
@Throws(IOException::class, BackendErrorSS3Exception::class)
suspend fun DevicesRepository.getCameras(): List<SsCamera> =
    suspendCoroutine { continuation ->
        getCameras(
            object : DevicesRepository.CamerasAvailabilityListener {
                // A continuation may be resumed only once, so the repository must call just one
                // callback, one time.
                override fun onCamerasListAvailable(cameras: WrapCameras) {
                    continuation.resume(cameras.cameras)
                }

                override fun onCamerasListUnAvailable(response: BackendErrorSS3?) {
                    // A null response has no backend payload to wrap, so a bare IOException stands
                    // for the failure.
                    continuation.resumeWithException(
                        if (response != null) {
                            BackendErrorSS3Exception(response)
                        } else {
                            IOException()
                        },
                    )
                }
            },
        )
    }

/**
 * Returns the number of camera-as-sensors for which no camera that can be paired to a base
 * station matches.
 */
fun DevicesRepository.pendingSetupCameras(): Int = ss3Sensors.count { sensor ->
    sensor.type.isCameraAsSensor && cameras.none { camera ->
        camera.model.isPairableToBS &&
            sensor.matchesCamera(camera.toPb())
    }
}
