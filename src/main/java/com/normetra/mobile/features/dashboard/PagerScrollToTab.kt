/*
 * Each call to run animates the pager to the page at the tab's index.
 */
package com.normetra.mobile.features.dashboard

import androidx.compose.foundation.pager.PagerState

internal class PagerScrollToTab(private val pagerState: PagerState, private val page: DashboardTabType) {

    suspend fun run() {
        pagerState.animateScrollToPage(page.index)
    }
}
