/*
 * Keeps a timeline's rows, its minimized flag and the key of the expanded row in three state flows
 * that UI code can collect. Each method replaces one flow's value, so collectors are notified of
 * every change.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import android.content.Context

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.ssGrayBasic

import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Default for minimizedRowCount when none is passed.
 */
private const val defaultMinimumItemCount = 4

class BulletedTimelineNodes(
    nodeContents: List<TimelineRowUiState>,
    val context: Context,
    val minimizedRowCount: Int = defaultMinimumItemCount,
    initMinimized: Boolean = true
) {
    // General list of bulleted timeline nodes
    private val nodes = MutableStateFlow(nodeContents)
    val timelineNodes: StateFlow<List<TimelineRowUiState>>
        get() = nodes.asStateFlow()

    // Boolean value representing minimized state of the timeline
    private val _isMinimized = MutableStateFlow(initMinimized)
    val isMinimized: StateFlow<Boolean> = _isMinimized

    // ID of currently-expanded row
    private val _currentExpandedRow = MutableStateFlow<String?>(null)
    val currentExpandedRow: StateFlow<String?> = _currentExpandedRow

    //
    // Functions
    //
    fun setCurrentExpandedRow(row: String?) {
        _currentExpandedRow.value = row
    }

    fun toggleShowEvents() {
        _isMinimized.value = !_isMinimized.value
    }

    fun getSize(): Int {
        return nodes.value.size
    }

    fun appendItem(item: TimelineRowUiState) {
        // plus returns a new list, so the flow sees an unequal value and emits it.
        nodes.value = nodes.value.plus(item)
    }

    companion object {
        /**
         * Closing row with gray body text and a fresh random key on each call.
         */
        internal fun noMoreContentNode(context: Context) =
            TimelineRowUiState(
                uniqueKey = UUID.randomUUID().toString(),
                bodyText = context.getString(R.string.bulleted_timeline_last_item_text),
                bodyColor = ssGrayBasic
            )
    }
}
