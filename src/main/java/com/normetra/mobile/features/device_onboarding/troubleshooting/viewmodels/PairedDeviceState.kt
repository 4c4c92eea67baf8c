/*
 * UI state for paired devices. It starts out loading, with all three sensor lists empty.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import com.normetra.mobile.network.data.PbSensorV3

data class PairedDeviceState(
    val isLoading: Boolean = true,
    val ss3sensors: List<PbSensorV3> = emptyList(),
    val renamableSensors: List<PbSensorV3> = emptyList(),
    val unnamedSensors: List<PbSensorV3> = emptyList()
)
