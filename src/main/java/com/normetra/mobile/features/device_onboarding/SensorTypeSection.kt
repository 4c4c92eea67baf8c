/*
 * Groups sensor-type entries under one displayed title, keeping list order.
 */
package com.normetra.mobile.features.device_onboarding

import com.normetra.mobile.core.models.CharSequenceHolder

data class SensorTypeSection(
    val sensorTypes: List<SensorTypeUiState>,
    val title: CharSequenceHolder
)
