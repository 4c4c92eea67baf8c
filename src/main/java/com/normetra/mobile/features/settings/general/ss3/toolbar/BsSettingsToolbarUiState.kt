/*
 * Toolbar state defaults to no pending changes, no queued events and a discard callback that does
 * nothing.
 */
package com.normetra.mobile.features.settings.general.ss3.toolbar

data class BsSettingsToolbarUiState(
    val pendingChangesAvailable: Boolean = false,
    val events: List<BsSettingsToolbarUiEvent> = emptyList(),
    val onDiscardChanges: () -> Unit = {},
)
