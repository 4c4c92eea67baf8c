/*
 * Screen state: loading, no unfinished sensors, or a loaded list of them.
 */
package com.normetra.mobile.features.device_onboarding

sealed class UiState {

    data object Loading: UiState()

    data object NoUnfinishedSensors: UiState()

    data class Loaded(val unfinishedSensors: List<UnfinishedSensor>): UiState()
}
