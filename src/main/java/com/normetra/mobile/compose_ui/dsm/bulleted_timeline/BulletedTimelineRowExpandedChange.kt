package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

/**
 * Handles when a row changes its expand state
 */
class BulletedTimelineRowExpandedChange(
    private val nodes: BulletedTimelineNodes,
    private val ui: TimelineRowUiState
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        // A single key is kept, so expanding one row replaces any other; collapsing clears it
        // whichever row was expanded.
        nodes.setCurrentExpandedRow(if (expanded) {
            ui.uniqueKey
        } else {
            null
        })
    }

}
