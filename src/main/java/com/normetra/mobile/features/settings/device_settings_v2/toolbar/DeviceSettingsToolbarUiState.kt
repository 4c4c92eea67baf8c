/*
 * Toolbar snapshot: whether unsaved changes exist, which save events are still unhandled, and the
 * discard action.
 */
package com.normetra.mobile.features.settings.device_settings_v2.toolbar

data class DeviceSettingsToolbarUiState(
    val pendingChangesAvailable: Boolean = false,
    val events: List<DeviceSettingsToolbarUiEvent> = emptyList(),
    val onDiscardChanges: () -> Unit = {}
)
