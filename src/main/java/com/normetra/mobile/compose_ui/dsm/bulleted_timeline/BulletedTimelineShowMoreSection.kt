/*
 * Feeds the show-more layout the nodes, current rows and minimized flag, plus a click handler that
 * switches the shared expansion state to EXPANDING before toggling shown events.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles calling layout for "show more"
 */
class BulletedTimelineShowMoreSection(
    private val nodes: BulletedTimelineNodes,
    private val rowContents: State<List<TimelineRowUiState>>,
    private val isMinimized: State<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val expandingState: MutableState<BulletedTimelineExpansion>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BulletedTimelineLayoutShowMoreContent(
            nodes = nodes,
            rows = rowContents.value,
            isMinimized = isMinimized.value,
            onClick = {
                coroutineScope.launch {
                    // Both steps run in a coroutine launched on the given scope; EXPANDING makes a
                    // BulletedTimelineCoverSection holding this same state use the animated cover
                    // color.
                    expandingState.value = BulletedTimelineExpansion.EXPANDING
                    nodes.toggleShowEvents()
                }
            }
        )
    }
}
