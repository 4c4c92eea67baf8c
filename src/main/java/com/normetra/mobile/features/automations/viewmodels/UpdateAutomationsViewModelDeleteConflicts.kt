/*
 * Deletes the conflicting automations of the triggering type and refreshes the automations. It
 * then clears the saving flag and carries on: a triggering scheduled arming is created afresh, and
 * a triggering arming reminder is reported as a successful save.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.enums.AutomationType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun UpdateAutomationsViewModel.deleteConflicts(
    conflictData: AutomationConflictData,
    updateAutomationData: UpdateAutomationData
) {
    var onDeleteFailed = false
    try {
        // Only conflicts of the triggering type are removed, and the others stay in place.
        conflictData.conflicts.filter {
            it.automationType == conflictData.triggeringAutomationType
        }.forEach {
            when (conflictData.triggeringAutomationType) {
                AutomationType.ScheduledArming -> {
                    automationsRepository.removeScheduledEvent(reminderId = it.reminderID)
                    logAutomationDeletion(
                        desiredState = it.option.desiredState,
                        typeOfDeletedAutomation = AutomationType.ScheduledArming
                    )
                }
                AutomationType.ArmingReminder -> {
                    automationsRepository.removeArmingReminder(reminderId = it.reminderID)
                    logAutomationDeletion(
                        desiredState = it.option.desiredState,
                        typeOfDeletedAutomation = AutomationType.ArmingReminder
                    )
                }
            }
        }

        automationsRepository.refreshAutomations()
    } catch (exception: Exception) {
        if (exception is CancellationException) throw exception
        onDeleteFailed = true
    }

    // Saving ends whether or not the deletions succeeded.
    saveState.update { false }
    if (onDeleteFailed) {
        uiEvents.update { it + UpdateAutomationsUiEvent.OnDeleteFailed }
    }

    // This runs even after a failure, so OnDeleteFailed can be followed by a new scheduled arming
    // or a success event.
    when (conflictData.triggeringAutomationType) {
        AutomationType.ScheduledArming -> {
            resetDialogUIState()
            updateAutomation(
                UpdateAutomationType.CreateAutomation.CreateNewScheduledArming,
                updateAutomationData
            )
        }
        AutomationType.ArmingReminder -> {
            resetDialogUIState()
            uiEvents.update {
                it + UpdateAutomationsUiEvent.OnSaveSuccess(
                    updateType = uiState.value.updateType,
                    launchedFrom
                )
            }
        }
    }
}
