/*
 * Temperature sensor screen state: Loading, or Loaded with low, high, min and max temperatures, a
 * unit label and queued events.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import com.normetra.mobile.core.models.CharSequenceHolder

sealed class TemperatureSensorUiState {
    data object Loading : TemperatureSensorUiState()

    /**
     * Nothing here checks how the four temperatures relate to each other.
     */
    data class Loaded(
        val lowTemp: Int,
        val highTemp: Int,
        val minTemp: Int,
        val maxTemp: Int,
        val unit: CharSequenceHolder,
        val events: List<TemperatureSensorUiEvent> = emptyList(),
    ) : TemperatureSensorUiState()
}
