/*
 * Narrows each emitted reminder list to the first reminder whose reminderId equals the view
 * model's reminderId, or null when none matches.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.network.apphubservice.responses.ReminderResponse

import kotlinx.coroutines.flow.FlowCollector

class ReminderResponseFilterCollector(
    private val collector: FlowCollector<ReminderResponse?>,
    private val viewModel: UpdateAutomationsViewModel
) : FlowCollector<List<ReminderResponse>> {
    override suspend fun emit(value: List<ReminderResponse>) {
        // For ids [3, 7, 7] and a reminderId of 7, the first 7 is sent on.
        collector.emit(value.filter { it.reminderId == viewModel.reminderId }.firstOrNull())
    }
}
