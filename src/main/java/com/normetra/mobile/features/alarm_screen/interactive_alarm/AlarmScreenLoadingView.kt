/*
 * Draws four skeleton placeholders for while alarm content loads, each with the shared outer
 * paddings and the fixed loading height.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.dsm.loaders.SkeletonPlaceholder

@Composable
fun AlarmScreenLoadingView() {
    // The four placeholders are emitted as siblings, so the parent layout decides how they are
    // arranged.
    repeat(4) {
        SkeletonPlaceholder(
            modifier = Modifier
                .padding(
                    horizontal = AlarmScreenLayoutPaddings.outerHorizontalPadding,
                    vertical = AlarmScreenLayoutPaddings.outerVerticalPadding
                )
                .height(AlarmScreenLayoutPaddings.skeletonLoadingHeight)
        )
    }
}
