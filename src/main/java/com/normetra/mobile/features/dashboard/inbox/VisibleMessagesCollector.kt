/*
 * Turns each snapshot of visible lazy-list items into a callback with the first and last item
 * indices; an empty snapshot produces no callback.
 */
package com.normetra.mobile.features.dashboard.inbox

import androidx.compose.foundation.lazy.LazyListItemInfo
import kotlinx.coroutines.flow.FlowCollector

// Reports the indices of the first and last visible inbox items.
internal class VisibleMessagesCollector<T>(
    private val onUpdateVisibleMessages: (Int, Int) -> Unit,
) : FlowCollector<List<LazyListItemInfo>> {
    override suspend fun emit(value: List<LazyListItemInfo>) {
        // Empty lists are skipped so that first() and last() cannot throw.
        if (value.isNotEmpty()) {
            val firstIndex = value.first().index
            val lastIndex = value.last().index
            onUpdateVisibleMessages(firstIndex, lastIndex)
        }
    }
}
