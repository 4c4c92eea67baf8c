/*
 * Wraps the nodes and two states as a composable lambda object that forwards them to the bullets
 * layout.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Handles calling the layout for bullets
 */
class BulletedTimelineBulletsSection(
    private val nodes: BulletedTimelineNodes,
    private val rowContents: State<List<TimelineRowUiState>>,
    private val isMinimized: State<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading the values inside invoke ties recomposition to changes in either state.
        BulletedTimelineLayoutBullets(nodes, rowContents.value, isMinimized.value)
    }
}
