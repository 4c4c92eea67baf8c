/*
 * Reduces the sensor and camera lists to one status variant that carries a single device count.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV3

private suspend fun SystemStatusInfoViewModel.sensorsVariantOf(
    sensors: List<PbSensorV3>?,
    cameras: List<PbCamera>?
): SystemStatusInfoVariant {
    // Null lists are treated as empty, so with no devices every count is zero and the result is
    // EverythingIsOk.
    val sensorsStatusInfo = processOfflineAndLowBatterySensors(cameras.orEmpty(), sensors.orEmpty())
    val offlineCount = sensorsStatusInfo.offlineDevices.size
    val lowBatteryCount = sensorsStatusInfo.lowBatteryDevices.size
    val openEntrySensorsCount = sensorsStatusInfo.openEntrySensors.size
    // Offline sensors take priority, then open entry sensors, then low battery
    return when {
        // For example, 2 offline, 3 open and 1 low battery yield OfflineSensors(2); the other
        // counts are dropped, not combined.
        offlineCount > 0 -> SystemStatusInfoVariant.OfflineSensors(offlineCount)
        openEntrySensorsCount > 0 -> SystemStatusInfoVariant.OpenEntrySensors(openEntrySensorsCount)
        lowBatteryCount > 0 -> SystemStatusInfoVariant.LowBatterySensors(lowBatteryCount)
        else -> SystemStatusInfoVariant.EverythingIsOk
    }
}
