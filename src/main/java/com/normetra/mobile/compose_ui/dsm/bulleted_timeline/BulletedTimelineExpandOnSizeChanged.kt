/*
 * A two-size callback that sets the shared expansion state to EXPANDED whenever it is called.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

/**
 * Marks the timeline as expanded when its size changes
 */
class BulletedTimelineExpandOnSizeChanged(
    private val expandingState: MutableState<BulletedTimelineExpansion>
) : (IntSize, IntSize) -> Unit {

    override fun invoke(
        oldSize: IntSize,
        newSize: IntSize
    ) {
        // Both sizes are ignored, so any call, even with equal sizes, sets EXPANDED.
        expandingState.value = BulletedTimelineExpansion.EXPANDED
    }
}
