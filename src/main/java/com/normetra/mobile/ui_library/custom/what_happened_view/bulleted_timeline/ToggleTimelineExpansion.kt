/*
 * Marks the timeline EXPANDING, flips the nodes' minimized flag, then passes the given flow's
 * current value to the callback. If that flow is nodes.isMinimized, the callback sees the flipped
 * value.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.StateFlow

internal suspend fun toggleTimelineExpansion(
    nodes: BulletedTimelineNodes,
    isExpanding: (Boolean) -> Unit,
    expandingState: MutableState<BulletedTimelineExpansion>,
    isMinimized: StateFlow<Boolean>
) {
    expandingState.value = BulletedTimelineExpansion.EXPANDING
    nodes.toggleShowEvents()
    isExpanding(isMinimized.value)
}
