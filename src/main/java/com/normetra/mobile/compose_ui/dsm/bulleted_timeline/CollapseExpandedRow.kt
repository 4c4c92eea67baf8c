/*
 * Callback that collapses the expanded row by clearing its key.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

private class CollapseExpandedRow(private val nodes: BulletedTimelineNodes) : () -> Unit {
    override fun invoke() = nodes.setCurrentExpandedRow(null)
}
