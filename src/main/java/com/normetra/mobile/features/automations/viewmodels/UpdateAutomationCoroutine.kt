/*
 * Checks that a state, at least one day, an hour and a minute were entered, then marks a save in
 * progress, runs the create or edit call matching the update type and logs analytics. Schedule
 * conflicts go to conflict resolution. A refresh failure still yields a success event, and any
 * other failure yields a failed-save event.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.data.repositories.automations.AutomationRefreshException
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

/**
 * Validates the entered schedule, saves the automation for the given update type and
 * reports the outcome through analytics and UI events.
 */
internal suspend fun UpdateAutomationsViewModel.updateAutomationCoroutine(
    updateAutomationData: UpdateAutomationData,
    updateType: UpdateAutomationType
) {
    // Each missing-field check throws IllegalStateException, which the generic catch turns into
    // failure analytics and OnSaveFailed.
    try {
        val desiredState: DesiredState =
            updateAutomationData.desiredState ?: throw IllegalStateException("Unable to save - no desiredState selected")

        // A list with no true entry, whether all false or empty, counts as no days selected.
        val days: List<Boolean> =
            updateAutomationData.days.takeIf { it.contains(true) } ?: throw IllegalStateException("Unable to save - no days selected")

        val hour: Int = updateAutomationData.hour ?: throw IllegalStateException("Unable to save - no hour selected")

        val minute: Int = updateAutomationData.minute ?: throw IllegalStateException("Unable to save - no minute selected")

        // This is set only after validation passes, yet the finally block still resets it when
        // validation fails.
        saveState.update { true }

        when (updateType) {
            is UpdateAutomationType.CreateAutomation.CreateNewScheduledArming -> {
                createNewScheduledArming(desiredState, days, hour, minute)
            }

            is UpdateAutomationType.CreateAutomation.CreateNewArmingReminder -> {
                createNewArmingReminder(desiredState, days, hour, minute)
            }

            is UpdateAutomationType.EditAutomation.EditScheduledArming -> {
                editScheduledArming(updateType.reminderId, desiredState, days, hour, minute)
            }

            is UpdateAutomationType.EditAutomation.EditArmingReminder -> {
                editArmingReminder(updateType.reminderId, desiredState, days, hour, minute)
            }
        }

        // analytics
        logAutomationUpdate(
            updateType,
            desiredState,
            days,
            hour,
            minute,
            updateAutomationData.daysFormattedString
        )
        // This runs only after the save call returns normally, in addition to the general update
        // log.
        if (isRecommendedSchedule()) logRecommendedScheduleAdded(
            desiredState,
            days,
            hour,
            minute,
            updateAutomationData.daysFormattedString
        )
    } catch (e: ScheduleConflictError) {
        identifyAndResolveScheduleConflicts(e.hour, e.days, e.minute)
    } catch (e: CancellationException) {
        // Rethrown ahead of the generic Exception catch, so coroutine cancellation propagates
        // instead of being reported as a failed save.
        throw e
    } catch (e: AutomationRefreshException) {
        // a failed refresh after saving is still reported as a successful save
        uiEvents.update { events ->
            events + UpdateAutomationsUiEvent.OnSaveSuccess(
                updateType,
                launchedFrom
            )
        }
    } catch (e: Exception) {
        logSaveFailedAnalytics()
        uiEvents.update { events ->
            events + UpdateAutomationsUiEvent.OnSaveFailed
        }
    } finally {
        // This runs on success, on every failure and on cancellation, so the saving flag is
        // cleared on each path.
        saveState.update { false }
    }
}
