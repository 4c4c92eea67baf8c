/*
 * Carries the five device lists that processOfflineAndLowBatterySensors fills: offline, low
 * battery, empty battery, open entry sensors and poor connectivity.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.features.system_status.view_model.SystemStatusDevice

data class DeviceStatusData(
    val offlineDevices: List<SystemStatusDevice>,
    val lowBatteryDevices: List<SystemStatusDevice>,
    val emptyBatteryDevices: List<SystemStatusDevice>,
    val openEntrySensors: List<SystemStatusDevice>,
    val poorConnectivityDevices: List<SystemStatusDevice>
)
