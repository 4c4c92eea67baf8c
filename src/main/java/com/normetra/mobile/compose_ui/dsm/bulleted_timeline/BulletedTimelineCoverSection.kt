/*
 * Supplies the covers layout with a color chosen from the expansion state: the animated cover
 * color only while expanding, otherwise a fully transparent color.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Handles calling the layouts for covers
 */
class BulletedTimelineCoverSection(
    private val coverColor: Animatable<Color, AnimationVector4D>,
    private val expandedItemCoverColor: Color,
    private val expandingState: MutableState<BulletedTimelineExpansion>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Outside EXPANDING the covers receive expandedItemCoverColor with alpha 0; only during
        // EXPANDING is the animated coverColor value read and passed.
        BulletedTimelineLayoutCovers(
            if (expandingState.value != BulletedTimelineExpansion.EXPANDING) {
                expandedItemCoverColor.copy(alpha = 0f)
            } else {
                coverColor.value
            }
        )
    }
}
