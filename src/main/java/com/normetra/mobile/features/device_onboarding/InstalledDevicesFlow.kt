/*
 * Merges the repository's sensor and camera streams into one InstalledDevices value and drops
 * entries whose type or model is unknown, unrecognized or unsupported. Any new emission from
 * either source recomputes both filtered lists, and the LiveData variant wraps the same flow.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.models.extensions.toBaseSensorType
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun installedDevicesFlow(
    devicesRepository: DevicesRepository,
    supportedTypes: Set<PbSensorType>
): Flow<InstalledDevices> {
    // combine emits nothing until both flows have emitted once, then emits on each later emission
    // from either, using the latest list from each.
    return combine(
        devicesRepository.ss3SensorsFlow,
        devicesRepository.camerasFlow
    ) { sensors, cameras ->
        val sensorsToShow = sensors.filter { sensor ->
            canDisplaySensor(sensor.type, supportedTypes)
        }

        val camerasToShow = cameras.filter { camera ->
            canDisplayCamera(camera.model)
        }

        InstalledDevices(sensorsToShow, camerasToShow)
    }
}

fun installedDevicesLiveData(
    devicesRepository: DevicesRepository,
    supportedTypes: Set<PbSensorType>
): LiveData<InstalledDevices> {
    // With a zero timeout, collection stops as soon as no observer is active and restarts when one
    // returns.
    return installedDevicesFlow(devicesRepository, supportedTypes).asLiveData(timeoutInMs = 0L)
}

// Known sensor types that aren't cameras and whose base type is supported
private fun canDisplaySensor(type: PbSensorType, supportedTypes: Set<PbSensorType>) =
    !setOf(PbSensorType.UNKNOWN_SENSOR_TYPE, PbSensorType.UNRECOGNIZED).contains(type)
            && !type.isCameraAsSensor
            && supportedTypes.contains(type.toBaseSensorType())

/**
 * Cameras are checked only by model, with no supported-type set, so every known model passes.
 */
private fun canDisplayCamera(model: PbCameraModel) =
    !setOf(PbCameraModel.UNKNOWN_CAMERA_MODEL, PbCameraModel.UNRECOGNIZED).contains(model)
