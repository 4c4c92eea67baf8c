package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.theme.ssGrayDark
import com.normetra.mobile.compose_ui.theme.ssGrayMedium

/**
 * UI state representing content for each row of a row within the [BulletedTimeline]
 */
data class TimelineRowUiState(

    /** Unique key to represent row */
    val uniqueKey: String,

    /** Main body text for row */
    val bodyText: String,

    /** Right-hand label text */
    val rightLabelText: String? = null,
    /** Right-hand label content description */
    val rightLabelContentDescription: String = "",

    /** Left-hand label text */
    val leftLabelText: String? = null,
    /** Left-hand label content description */
    val leftLabelTextContentDescription: String = "",

    /** Type of chip */
    val timelineChips: TimelineChips? = null,

    /** Color of body text */
    val bodyColor: Color = ssGrayDark,

    /** Color of details text */
    val detailsColor: Color = ssGrayMedium,

    /** Content description for dropdown caret */
    val dropDownContentDescription: String? = null,

    /** Dropdown content to be shown when dropdown is expanded */
    val dropDownContent: (@Composable ColumnScope.(onDismiss: () -> Unit) -> Unit)? = null,
)
