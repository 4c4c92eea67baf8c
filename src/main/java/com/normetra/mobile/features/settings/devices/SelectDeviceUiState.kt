/*
 * Queue of selection events waiting for the screen to handle.
 */
package com.normetra.mobile.features.settings.devices

data class SelectDeviceUiState(
    val events: List<SelectDeviceUiEvent> = emptyList()
)
