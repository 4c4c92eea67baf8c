/*
 * Three screen states: singleton Loading and Error, or Loaded with an address, an outage flag,
 * five device lists and two settings-access flags.
 */
package com.normetra.mobile.features.system_status.view_model

sealed class SystemStatusUiState {
    object Loading : SystemStatusUiState()
    /**
     * Each list holds SystemStatusDevice, so cameras and sensors may share one list.
     */
    data class Loaded(
        val address: String,
        val baseStationPowerOutage: Boolean,
        val offlineDevices: List<SystemStatusDevice>,
        val emptyBatteryDevices: List<SystemStatusDevice>,
        val lowBatteryDevices: List<SystemStatusDevice>,
        val openEntrySensors: List<SystemStatusDevice>,
        val poorConnectionDevices: List<SystemStatusDevice>,
        val canAccessCameraSettings: Boolean,
        val canAccessDeviceSettings: Boolean
    ) : SystemStatusUiState()
    object Error : SystemStatusUiState()
}
