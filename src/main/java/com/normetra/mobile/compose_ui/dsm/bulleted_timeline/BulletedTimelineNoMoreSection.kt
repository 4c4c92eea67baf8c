/*
 * Composable lambda object that passes the current row list to the no-more-content layout.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Handles calling the layout for "No more events..."
 */
class BulletedTimelineNoMoreSection(
    private val rowContents: State<List<TimelineRowUiState>>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading the value here recomposes this call when the list changes.
        BulletedTimelineLayoutNoMoreContent(rowContents.value)
    }
}
