/*
 * Suspending wrapper that passes the selected tab to the logging callback.
 */
package com.normetra.mobile.features.media.video.recorded_player

internal suspend fun logSelectedTab(
    tabType: TabTypes,
    logTabSelected: (TabTypes) -> Unit,
) {
    logTabSelected(tabType)
}
