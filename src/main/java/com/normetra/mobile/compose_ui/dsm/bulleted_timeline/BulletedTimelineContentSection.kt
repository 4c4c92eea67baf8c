/*
 * Bundles the nodes and two states into a composable lambda object that forwards them to the
 * content layout.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Shows the row contents
 */
class BulletedTimelineContentSection(
    private val nodes: BulletedTimelineNodes,
    private val rowContents: State<List<TimelineRowUiState>>,
    private val isMinimized: State<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Values are read at call time, so state changes recompose this call.
        BulletedTimelineLayoutContent(nodes, rowContents.value, isMinimized.value)
    }
}
