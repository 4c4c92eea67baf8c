/*
 * Defines three dot states as a sealed set, each tying one drawable resource to whether its line
 * is drawn colored.
 */
package com.normetra.mobile.compose_ui.dsm.tracker_dots

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import com.normetra.mobile.compose_ui.R

@Immutable
sealed class TrackingDotState(@DrawableRes val dotDrawableRes: Int, val lineColored: Boolean) {
    data object NextStep : TrackingDotState(
        dotDrawableRes = R.drawable.ic_dot_blue,
        lineColored = false,
    )

    data object Incomplete : TrackingDotState(
        dotDrawableRes = R.drawable.ic_dot_gray,
        lineColored = false,
    )

    /**
     * Only Completed sets lineColored to true; NextStep and Incomplete both leave it false.
     */
    data object Completed : TrackingDotState(
        dotDrawableRes = R.drawable.ic_dot_check,
        lineColored = true,
    )
}
