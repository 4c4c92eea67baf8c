/*
 * Sealed event type, so a when can cover all three cases: Idle, and success or failure of deleting
 * the automatic matching history.
 */
package com.normetra.mobile.features.settings.location.new_location

sealed class EditLocationSettingsUiEvent {
    data object Idle : EditLocationSettingsUiEvent()
    data object OnAutomaticMatchingHistoryDeleted : EditLocationSettingsUiEvent()
    data object OnAutomaticMatchingHistoryDeleteFailed : EditLocationSettingsUiEvent()
}
