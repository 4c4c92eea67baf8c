/*
 * Closed set of one-off outcomes for editing an automation, so a when expression over it can cover
 * every case without an else branch.
 */
package com.normetra.mobile.features.automations.viewmodels

sealed class UpdateAutomationsUiEvent {

    data class OnSaveSuccess(
        val updateType: UpdateAutomationType,
        val launchedFrom: UpdateAutomationsLaunchedFrom?
    ) : UpdateAutomationsUiEvent()

    data object OnSaveFailed : UpdateAutomationsUiEvent()

    data object OnDeleteSuccess : UpdateAutomationsUiEvent()

    data object OnDeleteFailed : UpdateAutomationsUiEvent()

    data object OnLoadFailed : UpdateAutomationsUiEvent()

    data object OnScheduleConflict : UpdateAutomationsUiEvent()
}
