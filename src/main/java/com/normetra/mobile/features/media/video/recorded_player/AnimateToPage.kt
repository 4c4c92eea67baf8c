/*
 * Suspends until the pager finishes an animated scroll to the given page.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.foundation.pager.PagerState

internal suspend fun animateToPage(
    pagerState: PagerState,
    pageNumber: Int,
) {
    pagerState.animateScrollToPage(pageNumber)
}
