/*
 * Turns a flow of reminder lists into a flow of the one reminder matching the view model's
 * reminderId, filtering each list through ReminderResponseFilterCollector while collected.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.network.apphubservice.responses.ReminderResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReminderResponseFlow(
    private val flow: Flow<List<ReminderResponse>>,
    private val viewModel: UpdateAutomationsViewModel
) : Flow<ReminderResponse?> {
    override suspend fun collect(collector: FlowCollector<ReminderResponse?>) {
        flow.collect(ReminderResponseFilterCollector(collector, viewModel))
    }
}
