/*
 * Builds one UpdateAutomationsUiState from the latest values of six combined flows, read by fixed
 * position, so the flows must be passed in this index order. The form values come from the
 * matching reminder's crontab when there is one, otherwise from the view model's input. Missing
 * flags, conflicts and device names fall back to defaults.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.arming.RemindersUtility

import kotlinx.coroutines.flow.FlowCollector

class UpdateAutomationsUiStateCombineTransform(
    private val viewModel: UpdateAutomationsViewModel
) : suspend (FlowCollector<UpdateAutomationsUiState>, Array<Any?>) -> Unit {
    @Suppress("UNCHECKED_CAST", "ComplexMethod")
    override suspend fun invoke(collector: FlowCollector<UpdateAutomationsUiState>, array: Array<Any?>) {
        val locationDetails = array[0] as? LocationDetails
        val reminderResponse = array[1] as ReminderResponse?
        val updateAutomationData = reminderResponse?.let {
            // The result is read with the hour at index 0 and the minute at index 1.
            val reminderHourAndMinute = RemindersUtility.getTimeFromCrontab(it.cronTab)
            UpdateAutomationData(
                startingState = it.reminderOption.desiredState,
                daySelected = RemindersUtility.getDaysListFromCronDays(it.cronTab),
                hourSelected = reminderHourAndMinute[0],
                minuteSelected = reminderHourAndMinute[1]
            )
        } ?: run {
            // When no reminder matches, the screen starts from the input values, and null
            // initialDays become DEFAULT_LIST.
            UpdateAutomationData(
                startingState = viewModel.input.initialDesiredState,
                daySelected = viewModel.input.initialDays ?: DEFAULT_LIST,
                hourSelected = viewModel.input.initialHour,
                minuteSelected = viewModel.input.initialMinute
            )
        }

        // Because of the safe casts, a slot holding null or another type yields false, an empty
        // AutomationConflictData or an empty list.
        val isSaving = array[2] as? Boolean ?: false
        val otherPanelButtonLoading = array[3] as? Boolean ?: false
        val conflictData = array[4] as? AutomationConflictData ?: AutomationConflictData()
        val deviceNames: List<String> = array[5] as? List<String> ?: emptyList()

        collector.emit(
            UpdateAutomationsUiState(
                isSaving = isSaving,
                accessingDevice = otherPanelButtonLoading,
                updateType = viewModel.updateAutomationType,
                updateAutomationData = updateAutomationData,
                conflictData = conflictData,
                locationName = locationDetails?.location?.name ?: "",
                deviceNames = deviceNames
            )
        )
    }
}
