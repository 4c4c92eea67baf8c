/*
 * Combines the given flows into a stream of UpdateAutomationsUiState through the coroutines
 * library's internal combineInternal, which the file-level suppression makes callable. The array
 * factory sizes the buffer, and the transform maps each filled buffer to one state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.normetra.mobile.features.automations.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class UpdateAutomationsUiStateCombinedFlow(
    private val flows: Array<Flow<Any?>>,
    private val viewModel: UpdateAutomationsViewModel
) : Flow<UpdateAutomationsUiState> {
    override suspend fun collect(collector: FlowCollector<UpdateAutomationsUiState>) {
        collector.combineInternal(
            flows = flows,
            arrayFactory = UpdateAutomationsUiStateArrayFactory(flows),
            transform = UpdateAutomationsUiStateCombineTransform(viewModel)
        )
    }
}
