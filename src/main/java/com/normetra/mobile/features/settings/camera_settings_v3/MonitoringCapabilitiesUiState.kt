/*
 * Pairs a capabilities state, Loading by default, with a pending event list, empty by default.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

data class MonitoringCapabilitiesUiState(
    val state: MonitoringCapabilitiesState = MonitoringCapabilitiesState.Loading,
    val events: List<MonitoringCapabilitiesUiEvent> = emptyList(),
)
