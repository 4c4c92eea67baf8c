/*
 * Jumps the pager, without animation, to the agent response tab, but only when more than one tab
 * exists and the caller asks to start there.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal suspend fun scrollToAgentResponseTab(
    tabs: SnapshotStateList<TabTypes>,
    startAtAgentResponse: Boolean,
    pagerState: PagerState,
    agentResponseTabIndex: Int,
) {
    if (tabs.size > 1 && startAtAgentResponse) {
        pagerState.scrollToPage(agentResponseTabIndex)
    }
}
