/*
 * Clears the highlighted detection, then, if several tabs exist and detections are valid, jumps
 * the pager to the detection tab and animates its list back to the first item.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject

internal suspend fun scrollToDetectionTab(
    tabs: SnapshotStateList<TabTypes>,
    hasValidDetections: Boolean,
    pagerState: PagerState,
    detectionTabIndex: Int,
    scrollState: LazyListState,
    currentHighlightedDetection: MutableState<PcsTrackedObject?>,
) {
    // Cleared even when the condition below fails, so a single-tab pager still loses its
    // highlight.
    currentHighlightedDetection.value = null

    if (tabs.size > 1 && hasValidDetections) {
        pagerState.scrollToPage(detectionTabIndex)
        scrollState.animateScrollToItem(0)
    }
}
