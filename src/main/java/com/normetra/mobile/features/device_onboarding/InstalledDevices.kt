/*
 * Holds the filtered sensor and camera lists that installedDevicesFlow emits together as one
 * value.
 */
package com.normetra.mobile.features.device_onboarding

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV3

data class InstalledDevices(
    val sensors: List<PbSensorV3>,
    val cameras: List<PbCamera>
)
