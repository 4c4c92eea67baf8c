/*
 * Carries the matched PbSensorV3, or null while no sensor matches the saved serial.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.dialog

import com.normetra.mobile.network.data.PbSensorV3

data class PrePairUiState(
    val pairedSensor: PbSensorV3? = null,
)
