/*
 * Holds the timeline's rows in a Compose snapshot list, plus two state flows: whether the timeline
 * is minimized and which row key is expanded. Rows added by prependItem are tagged ENTER, and
 * updateItemAnimation can later switch that fade off. refreshList and clear replace or empty the
 * list and reset the expanded row to null.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private const val defaultMinimumItemCount = 4

class BulletedTimelineNodes(
    val minimizedRowCount: Int = defaultMinimumItemCount,
    initMinimized: Boolean = true,
) {
    private val nodes = mutableStateListOf<TimelineRowUiState>()

    private val _isMinimized: MutableStateFlow<Boolean> = MutableStateFlow(initMinimized)
    val isMinimized: StateFlow<Boolean> = _isMinimized

    private val _currentExpandedRow: MutableStateFlow<String?> = MutableStateFlow(null)
    val currentExpandedRow: StateFlow<String?> = _currentExpandedRow

    val timelineNodes: SnapshotStateList<TimelineRowUiState>
        get() = nodes

    fun setCurrentExpandedRow(row: String?) {
        _currentExpandedRow.value = row
    }

    fun toggleShowEvents() {
        _isMinimized.value = !_isMinimized.value
    }

    val size: Int
        get() = nodes.size

    fun prependItem(item: TimelineRowUiState) {
        // A row whose uniqueKey is already present is dropped silently, so prepending the same
        // event twice never stacks it.
        val existingItem = nodes.any { it.uniqueKey == item.uniqueKey }
        if (!existingItem) {
            nodes.add(0, item.copy(fadeAnimationState = FadeAnimationState.ENTER))
        }
    }

    fun updateItemAnimation(uniqueKey: String, animationState: FadeAnimationState) {
        val index = nodes.indexOfFirst { it.uniqueKey == uniqueKey }
        // Unknown keys are ignored. The row is replaced by a copy so that the snapshot list
        // registers the change.
        if (index != -1) {
            nodes[index] = nodes[index].copy(fadeAnimationState = animationState)
        }
    }

    fun refreshList(items: List<TimelineRowUiState>) {
        _currentExpandedRow.value = null
        nodes.clear()
        // Unlike prependItem, these rows keep their given fade state and are not tagged ENTER.
        nodes.addAll(items)
    }

    fun clear() {
        nodes.clear()
        _currentExpandedRow.value = null
    }
}
