/*
 * Switches a newly entered row's fade off after a 600 ms pause.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import kotlinx.coroutines.delay

private suspend fun fadeOutAfterEnter(
    ui: TimelineRowUiState,
    nodes: BulletedTimelineNodes
) {
    // Rows in any other fade state are left as they are.
    if (ui.fadeAnimationState == FadeAnimationState.ENTER) {
        delay(600L)
        nodes.updateItemAnimation(ui.uniqueKey, FadeAnimationState.DISABLE)
    }
}
