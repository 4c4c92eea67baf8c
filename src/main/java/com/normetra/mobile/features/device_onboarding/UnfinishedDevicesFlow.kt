/*
 * Finds the repository's sensors whose setup looks unfinished and offers them as a Flow or
 * LiveData. Each emission of either the sensor or camera flow re-filters the whole sensor list
 * against the latest cameras.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.features.add_devices.SENSORS_CAN_BE_SETUP_IN_APP
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.utils.DevicesUtility
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun unfinishedDevicesFlow(devicesRepository: DevicesRepository): Flow<List<PbSensorV3>> {
    // combine emits only after both flows have produced a value, then again on every later value
    // from either.
    return devicesRepository.ss3SensorsFlow.combine(devicesRepository.camerasFlow) { sensorsList, cameras ->

        val filteredSensorTypesByFlag: Set<PbSensorType> = DebugFlagUtils.filterSensorTypesThatCanBeOnboardedByDebugFlag(SENSORS_CAN_BE_SETUP_IN_APP)

        // A sensor is kept only if the debug-flag filter allows its type; camera-type sensors then
        // count when no camera matches them, others when they have no name.
        sensorsList.filter {
            if (filteredSensorTypesByFlag.contains(it.type)) {
                if (it.type.isCameraAsSensor) {
                    val ssCamera: List<SsCamera> = cameras.map { it.toSs() }
                    val ssSensorList = listOf(it)
                    DevicesUtility.getMatchingBSPairedCamerasFromSensors(ssCamera, ssSensorList).isEmpty()
                } else {
                    (it.name.isNullOrEmpty())
                }
            } else false
        }
    }
}

fun unfinishedDevicesLiveData(devicesRepository: DevicesRepository): LiveData<List<PbSensorV3>> {
    // asLiveData collects the flow only while the LiveData has active observers.
    return unfinishedDevicesFlow(devicesRepository).asLiveData()
}
