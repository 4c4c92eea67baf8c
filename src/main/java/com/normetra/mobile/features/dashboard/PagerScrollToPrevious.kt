/*
 * Each call to run animates the pager to the page before its settled page.
 */
package com.normetra.mobile.features.dashboard

import androidx.compose.foundation.pager.PagerState

internal class PagerScrollToPrevious(private val pagerState: PagerState) {

    suspend fun run() {
        pagerState.animateScrollToPage(pagerState.settledPage - 1)
    }
}
