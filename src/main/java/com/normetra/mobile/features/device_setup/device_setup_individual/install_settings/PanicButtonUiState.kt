/*
 * Panic button screen state: Loading, or Loaded with its radio options, the selected option's id
 * and queued events.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

sealed class PanicButtonUiState {
    data object Loading : PanicButtonUiState()

    data class Loaded(
        val items: List<PanicButtonRadioItem>,
        val selectedItemId: Int,
        val events: List<PanicButtonUiEvent> = emptyList()
    ) : PanicButtonUiState()
}
