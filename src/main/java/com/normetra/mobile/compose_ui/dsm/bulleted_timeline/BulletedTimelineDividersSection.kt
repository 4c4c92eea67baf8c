/*
 * Bundles the nodes and two states into a composable lambda object that forwards them to the
 * dividers layout.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Handles calling the correct layout for dividers
 */
class BulletedTimelineDividersSection(
    private val nodes: BulletedTimelineNodes,
    private val rowContents: State<List<TimelineRowUiState>>,
    private val isMinimized: State<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading the values here keeps recomposition tied to state changes.
        BulletedTimelineLayoutDividers(nodes, rowContents.value, isMinimized.value)
    }
}
