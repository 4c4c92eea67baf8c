package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

// Maps an (index, tabs) pair to the tab at that index
internal class TabItemCollector<T>(
    private val collector: FlowCollector<TabTypes>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast requires every emitted value to be a Pair of a number and the tab
        // list; anything else throws ClassCastException.
        val index = (value as Pair<Number, SnapshotStateList<TabTypes>>).first
        // The index is truncated to Int and must be inside the list, or this throws
        // IndexOutOfBoundsException.
        val tabTypes = (value.second)[index.toInt()]
        collector.emit(tabTypes)
    }
}
