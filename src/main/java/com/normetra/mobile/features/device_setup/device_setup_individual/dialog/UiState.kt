/*
 * Dialog UI state, with the sensor type defaulting to UNKNOWN.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.dialog

import com.normetra.mobile.network.yodaservice.enums.SensorType

data class UiState(
    val pairedSensorType: SensorType = SensorType.UNKNOWN,
)
