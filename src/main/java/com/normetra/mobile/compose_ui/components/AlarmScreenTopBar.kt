package com.normetra.mobile.compose_ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButton
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButtonViewModel
import com.normetra.mobile.compose_ui.theme.Body1Text
import com.normetra.mobile.compose_ui.theme.Headline1Text
import com.normetra.mobile.compose_ui.theme.SsBlueBase10
import com.normetra.mobile.compose_ui.theme.SsBlueBase60
import com.normetra.mobile.compose_ui.theme.SsGrayDark
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.SsWhite
import com.normetra.mobile.compose_ui.theme.SsWhite80
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * A limited version of Delayed Processing Button.
 *  ***Only use in Alarm related screen, do not use else where.***
 *
 * @param modifier modifier applied to the top bar.
 * @param headLineText head line string to show at top
 * @param bodyText body string to show at top.
 * @param background brush background for top portion
 * @param rightButtonText Right button text string id (required if [rightButtonOnClick]).
 * @param rightButtonOnClick Right button click action.
 * @param leftButtonStates to keep track of the left button state.
 * @param leftButtonText Left button text string id (required if [leftButtonOnClick]).
 * @param leftButtonOnClick Left button click action.
 * @param rightButtonStates to keep track of the right button state.
 * @param progressText text to show on progress/Countdown for [progressSubtext]
 * @param progressTextShort text to show on progress/Countdown for [progressSubtextShort]
 * @param duration total duration for animation and text.
 */
@Composable
fun AlarmScreenTopBar(
    modifier: Modifier = Modifier,
    headLineText: String,
    bodyText: String?,
    background: Brush,
    @StringRes rightButtonText: Int? = null,
    rightButtonOnClick: (() -> Unit)? = null,
    leftButtonStates: DelayedProcessingButtonViewModel = DelayedProcessingButtonViewModel(),
    @StringRes leftButtonText: Int? = null,
    leftButtonOnClick: (() -> Unit)? = null,
    rightButtonStates: DelayedProcessingButtonViewModel = DelayedProcessingButtonViewModel(),
    @StringRes progressText: Int? = R.string.delayed_processing_undo_request,
    @StringRes progressTextShort: Int? = R.string.delayed_processing_undo,
    duration: Duration,
) {
    // The background is applied before the Column's padding. That way it covers the whole bar,
    // including the 46.dp top inset, not just the content area.
    AlarmScreenTopBarContent(
        modifier = modifier.background(background),
        headLineText = headLineText,
        bodyText = bodyText,
        rightButtonText = rightButtonText,
        rightButtonOnClick = rightButtonOnClick,
        leftButtonStates = leftButtonStates,
        leftButtonText = leftButtonText,
        leftButtonOnClick = leftButtonOnClick,
        rightButtonStates = rightButtonStates,
        progressText = progressText,
        progressTextShort = progressTextShort,
        duration = duration,
    )
}

/**
 * A limited version of Delayed Processing Button.
 *  ***Only use in Alarm related screen, do not use else where.***
 *
 * @param modifier modifier applied to the top bar.
 * @param headLineText head line string to show at top
 * @param bodyText body string to show at top.
 * @param background color background for top portion
 * @param rightButtonText Right button text string id (required if [rightButtonOnClick]).
 * @param rightButtonOnClick Right button click action.
 * @param leftButtonStates to keep track of the left button state.
 * @param leftButtonText Left button text string id (required if [leftButtonOnClick]).
 * @param leftButtonOnClick Left button click action.
 * @param rightButtonStates to keep track of the right button state.
 * @param progressText text to show on progress/Countdown for [progressSubtext]
 * @param progressTextShort text to show on progress/Countdown for [progressSubtextShort]
 * @param duration total duration for animation and text.
 */
@Composable
fun AlarmScreenTopBar(
    modifier: Modifier = Modifier,
    headLineText: String,
    bodyText: String?,
    background: Color,
    @StringRes rightButtonText: Int? = null,
    rightButtonOnClick: (() -> Unit)? = null,
    leftButtonStates: DelayedProcessingButtonViewModel = DelayedProcessingButtonViewModel(),
    @StringRes leftButtonText: Int? = null,
    leftButtonOnClick: (() -> Unit)? = null,
    rightButtonStates: DelayedProcessingButtonViewModel = DelayedProcessingButtonViewModel(),
    @StringRes progressText: Int? = R.string.delayed_processing_undo_request,
    @StringRes progressTextShort: Int? = R.string.delayed_processing_undo,
    duration: Duration,
) {
    // This is the Color overload. Its behaviour matches the Brush version, with a solid fill in
    // place of a gradient.
    AlarmScreenTopBarContent(
        modifier = modifier.background(background),
        headLineText = headLineText,
        bodyText = bodyText,
        rightButtonText = rightButtonText,
        rightButtonOnClick = rightButtonOnClick,
        leftButtonStates = leftButtonStates,
        leftButtonText = leftButtonText,
        leftButtonOnClick = leftButtonOnClick,
        rightButtonStates = rightButtonStates,
        progressText = progressText,
        progressTextShort = progressTextShort,
        duration = duration,
    )
}

/**
 * A limited version of Delayed Processing Button.
 *  ***Only use in Alarm related screen, do not use else where.***
 *
 * @param modifier modifier applied to the top bar.
 * @param headLineText head line string to show at top
 * @param bodyText body string to show at top.
 * @param rightButtonText Right button text string id (required if [rightButtonOnClick]).
 * @param rightButtonOnClick Right button click action.
 * @param leftButtonStates to keep track of the left button state.
 * @param leftButtonText Left button text string id (required if [leftButtonOnClick]).
 * @param leftButtonOnClick Left button click action.
 * @param rightButtonStates to keep track of the right button state.
 * @param progressText text to show on progress/Countdown for [progressSubtext]
 * @param progressTextShort text to show on progress/Countdown for [progressSubtextShort]
 * @param duration total duration for animation and text.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
private fun AlarmScreenTopBarContent(
    modifier: Modifier = Modifier,
    headLineText: String,
    bodyText: String?,
    @StringRes rightButtonText: Int?,
    rightButtonOnClick: (() -> Unit)?,
    leftButtonStates: DelayedProcessingButtonViewModel,
    @StringRes leftButtonText: Int?,
    leftButtonOnClick: (() -> Unit)?,
    rightButtonStates: DelayedProcessingButtonViewModel,
    @StringRes progressText: Int?,
    @StringRes progressTextShort: Int?,
    duration: Duration,
) {
    // A button is shown only when both its click action and its text id are given. Passing just
    // one of the pair throws IllegalArgumentException during composition, rather than silently
    // dropping the button.
    if (rightButtonOnClick != null || rightButtonText != null) {
        require(rightButtonOnClick != null) { "Require rightButtonOnClick" }
        require(rightButtonText != null) { "Require rightButtonText" }
    }

    // This is the same pairing rule for the left button. It is what makes the later
    // leftButtonText!! safe to evaluate.
    if (leftButtonOnClick != null || leftButtonText != null) {
        require(leftButtonOnClick != null) { "Require leftButtonOnClick" }
        require(leftButtonText != null) { "Require leftButtonText" }
    }
    val defaultHorizontalPadding = 12.dp
    // This is shared by the headline, the body and the button row, so shrinking it on overflow
    // narrows all three together.
    var horizontalPadding by remember {
        mutableStateOf(defaultHorizontalPadding)
    }

    // This is seeded from progressText on the first composition only. Because remember has no key,
    // later changes to progressText from the caller are ignored.
    var progressTextSetter by remember {
        mutableStateOf(progressText)
    }

    // Both buttons write to this single flag. Whichever button reported overflow last decides the
    // value, so one button reporting false can clear a true set by the other.
    var isButtonTextOverFlowing by remember {
        mutableStateOf(false)
    }

    // On overflow, first shrink the padding, then fall back to the short progress text
    LaunchedEffect(isButtonTextOverFlowing, horizontalPadding) {
        // Only a change to true does anything. The first overflow drops the padding from 12.dp to
        // 4.dp. If the buttons still overflow after that, the progress text switches to the short
        // form. If overflow reports false, nothing is restored, so the padding and text stay in
        // their reduced form for the life of this composition.
        if (isButtonTextOverFlowing) {
            if (horizontalPadding == defaultHorizontalPadding) {
                horizontalPadding = 4.dp
            } else {
                // This branch only runs after the padding is already 4.dp. The effect is also
                // keyed on the padding, so it re-runs once the padding shrinks and reaches this
                // fallback while the flag is still true.
                progressTextSetter = progressTextShort
            }
        }
    }

    // The top inset of 46.dp is applied inside the caller's background. As a result, the brush or
    // color also fills the area behind this inset.
    Column(
        modifier = modifier
            .padding(
                start = 0.dp,
                top = 46.dp,
                end = 0.dp,
                bottom = 8.dp,
            )
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Headline1Text(
            modifier = Modifier.padding(
                start = horizontalPadding,
                top = 8.dp,
                end = horizontalPadding,
                bottom = if (bodyText != null) {
                    4.dp
                } else {
                    8.dp
                },
            ),
            text = headLineText,
            color = SsWhite,
        )
        if (bodyText != null) {
            Body1Text(
                modifier = Modifier.padding(
                    start = horizontalPadding,
                    top = 4.dp,
                    end = horizontalPadding,
                    bottom = 8.dp,
                ),
                text = bodyText,
                color = SsWhite80,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = horizontalPadding,
                    top = 0.dp,
                    end = horizontalPadding,
                    bottom = 16.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            leftButtonOnClick?.let {
                DelayedProcessingButton(
                    // share the row width equally between the buttons
                    modifier = Modifier.weight(1f),
                    buttonOnClick = it,
                    buttonText = leftButtonText!!,
                    buttonBackgroundColor = SsGrayDark,
                    progressSubtext = progressTextSetter,
                    undoText = SsWhite,
                    progressBarColor = SsBlueBase10,
                    totalInMilliseconds = duration,
                    processingButtonViewModel = leftButtonStates,
                    onOverflow = {
                        isButtonTextOverFlowing = it
                    },
                )
            }

            rightButtonOnClick?.let {
                DelayedProcessingButton(
                    // share the row width equally between the buttons
                    modifier = Modifier.weight(1f),
                    buttonOnClick = it,
                    buttonText = rightButtonText!!,
                    buttonBackgroundColor = SsGrayDark,
                    progressSubtext = progressTextSetter,
                    undoText = SsWhite,
                    progressBarColor = SsBlueBase10,
                    totalInMilliseconds = duration,
                    processingButtonViewModel = rightButtonStates,
                    onOverflow = {
                        isButtonTextOverFlowing = it
                    },
                )
            }
        }
    }
}

@Composable
@Preview
private fun PreviewAlarmScreenTopBar() {
    SsTheme {
        AlarmScreenTopBar(
            headLineText = "Acme Security is connected",
            bodyText = "Headquarters offering support",
            background = Brush.verticalGradient(
                listOf(
                    SsBlueBase60,
                    Color.Transparent,
                ),
                endY = 170f,
            ),
            rightButtonText = R.string.delayed_processing_disarm_amount_seconds,
            rightButtonOnClick = { },
            leftButtonText = R.string.delayed_processing_disarm_amount_seconds,
            leftButtonOnClick = { },
            duration = 5.seconds,
        )
    }
}
