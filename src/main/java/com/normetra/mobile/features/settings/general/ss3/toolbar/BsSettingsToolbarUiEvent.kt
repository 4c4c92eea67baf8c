/*
 * Three one-off toolbar signals: a save in progress, and a successful or failed save of pending
 * changes.
 */
package com.normetra.mobile.features.settings.general.ss3.toolbar

sealed interface BsSettingsToolbarUiEvent {
    data object SavingChanges : BsSettingsToolbarUiEvent
    data object SavePendingChangesSuccess : BsSettingsToolbarUiEvent
    data object SavePendingChangesFailed : BsSettingsToolbarUiEvent
}
