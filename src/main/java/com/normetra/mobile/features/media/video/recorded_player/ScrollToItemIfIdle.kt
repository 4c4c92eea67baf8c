/*
 * Animates the list to an item only when no scroll is already running, so an ongoing scroll is not
 * interrupted.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToItemIfIdle(
    scrollState: LazyListState,
    index: Int,
) {
    if (!scrollState.isScrollInProgress) {
        scrollState.animateScrollToItem(index)
    }
}
