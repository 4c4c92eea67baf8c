package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Runs once per row: a row that fades in is set back to IDLE when its fade is over, so the fade
 * is not replayed when the row is composed again.
 */
internal suspend fun rowEffect(row: TimelineRowUiState, nodes: BulletedTimelineNodes) {
    if (row.fadeAnimationState == FadeAnimationState.ENTER) {
        // The length of FadeAnimation's default fade
        delay(400.milliseconds)
        nodes.updateItemAnimation(row.uniqueKey, FadeAnimationState.IDLE)
    }
}
