/*
 * Immutable display data for one timeline row: body text, an optional right label and event time,
 * accessibility descriptions, an optional pill, dropdown content and a fade setting.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import com.normetra.mobile.core.models.CharSequenceHolder
import java.time.Instant

data class TimelineRowUiState(
    val uniqueKey: String,
    val bodyText: String,
    val rightLabelText: CharSequenceHolder? = null,
    val rightLabelContentDescription: String = "",
    val eventTime: Instant? = null,
    val leftLabelTextContentDescription: String = "",
    val timelinePill: TimelinePill? = null,
    val dropDownContent: TimelineRowDropdown,
    val fadeAnimationState: FadeAnimationState = FadeAnimationState.DISABLE
)
