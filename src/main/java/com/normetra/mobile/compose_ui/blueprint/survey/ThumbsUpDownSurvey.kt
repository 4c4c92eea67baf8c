/*
 * Renders a yes/no thumbs survey card that shows a title and two buttons, then swaps to a feedback
 * message once either button is tapped. ThumbsUpDownSurvey holds the submitted flag and a measured
 * height, and picks vertical or horizontal content. It wraps that content's click so the flag
 * flips before the ThumbsSurveyEvent reaches the caller. The first layout pass records the content
 * height, which the outer box and the feedback box both reuse so the card keeps its size when the
 * content is replaced.
 */
package com.normetra.mobile.compose_ui.blueprint.survey

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroupInline
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButton
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButtonHierarchy
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText

/**
 * @param title The title of survey
 * @param layout [ThumbsUpDownLayout] Both layouts have same content but difference in some cosmetic
 *   look
 * @param postFeedback Post feedback title after user has submitted the feedback
 * @param backgroundColor The containing box background color, default is [SsTheme.colors.bgSurface]
 * @param onClick The event as [ThumbsSurveyEvent]
 */
@Composable
fun ThumbsUpDownSurvey(
    modifier: Modifier = Modifier,
    title: CharSequence,
    layout: ThumbsUpDownLayout = ThumbsUpDownLayout.Vertical,
    postFeedback: CharSequence? = null,
    backgroundColor: Color = Color.Unspecified,
    onClick: (ThumbsSurveyEvent) -> Unit
) {
    // Held with remember only, so the submitted state lives in this composition and resets if the
    // composable leaves and re-enters it.
    val isSubmitted = remember { mutableStateOf<Boolean>(false) }
    // 0.dp means "not measured yet"; the positioning callback below writes the height only while
    // it is still zero.
    val surveyHeight = remember { mutableStateOf<Dp>(0.dp) }
    val density = LocalDensity.current

    // A caller-supplied message wins; null falls back to the localized default string.
    val postFeedbackText = postFeedback ?: stringResource(R.string.thank_you_for_your_feedback)
    // The default Color.Unspecified resolves to the theme's bgSurface, while any specified color
    // is used as given.
    val bg = backgroundColor.takeOrElse { SsTheme.colors.bgSurface }

    // The title is cut by characters before display, with no ellipsis added by this cut. It keeps
    // indices 0 up to TITLE_MAX_LENGTH minus one, so a title 5 characters over the limit loses its
    // last 5. The text composables may still ellipsize it further by line count.
    val truncatedTitle =
        if (title.length > TITLE_MAX_LENGTH) {
            title.subSequence(0, TITLE_MAX_LENGTH)
        } else {
            title
        }
    // Before measurement the minimum height is 0.dp and imposes nothing. Afterwards it keeps the
    // card at least as tall as the original content.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .heightIn(min = surveyHeight.value)
                .clip(RoundedCornerShape(SsTheme.spacing.s))
                .background(bg),
        contentAlignment = Alignment.TopStart
    ) {

        // Remembers the first measured content height so the feedback message keeps the same size
        val contentModifier =
            Modifier
                .onGloballyPositioned {
                    // Only the first non-zero measurement is kept, so later size changes of the
                    // content are not recorded. The callback sits before padding in the chain, so
                    // the stored height includes that padding.
                    if (surveyHeight.value == 0.dp) {
                        // Converts pixels to dp with the current density; for example, 240 px at
                        // density 2.0 gives 120.dp.
                        surveyHeight.value = with(density) { it.size.height.toDp() }
                    }
                }
                .padding(SsTheme.spacing.xs, SsTheme.spacing.s)
        // Keyed on the Boolean flag, the old and new content fade out and in over the same 300 ms,
        // overlapping.
        AnimatedContent(
            targetState = isSubmitted.value,
            transitionSpec = {
                fadeIn(tween(300)).togetherWith(fadeOut(tween(300)))
            }
        ) { targetState ->
            when (targetState) {
                true -> {
                    // The fixed height equals the measured survey height, so the centered message
                    // fills the same space the buttons did.
                    Box(
                        modifier = Modifier.fillMaxWidth().height(surveyHeight.value),
                        contentAlignment = Alignment.Center
                    ) {
                        TitleLargeText(text = postFeedbackText)
                    }
                }
                false -> {
                    // Both layout branches wrap onClick the same way. Setting the flag first
                    // starts the transition, then the caller receives the Upvote or Downvote
                    // event.
                    when (layout) {
                        ThumbsUpDownLayout.Vertical ->
                            VerticalSurveyContent(
                                modifier = contentModifier,
                                title = truncatedTitle,
                                onClick = {
                                    isSubmitted.value = true
                                    onClick(it)
                                }
                            )
                        ThumbsUpDownLayout.Horizontal ->
                            HorizontalSurveyContent(
                                modifier = contentModifier,
                                title = truncatedTitle,
                                onClick = {
                                    isSubmitted.value = true
                                    onClick(it)
                                }
                            )
                    }
                }
            }
        }
    }
}

@Composable
private fun VerticalSurveyContent(
    modifier: Modifier = Modifier,
    title: CharSequence,
    onClick: (ThumbsSurveyEvent) -> Unit
) {
    // Centers the title above the button group, separated by the theme's s spacing.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BodyMediumBoldText(
            text = title,
            maxLines = TITLE_MAX_LINES,
            overflow = TextOverflow.Ellipsis,
        )
        // Each button gets weight 1f, so the two share the group's width equally.
        ButtonGroupInline {
            SmallButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.yes),
                icon = R.drawable.ic_thumbs_up,
                hierarchy = SmallButtonHierarchy.Secondary,
                onClick = { onClick(ThumbsSurveyEvent.Upvote) }
            )
            SmallButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.no),
                icon = R.drawable.ic_thumbs_down,
                hierarchy = SmallButtonHierarchy.Secondary,
                onClick = { onClick(ThumbsSurveyEvent.Downvote) }
            )
        }
    }
}

@Composable
private fun HorizontalSurveyContent(
    modifier: Modifier = Modifier,
    title: CharSequence,
    onClick: (ThumbsSurveyEvent) -> Unit
) {
    // Places the title and the button pair on one line, vertically centered against each other.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Row measures unweighted children first, so weight(1f) gives the title whatever width the
        // buttons leave. The end padding keeps the title off the buttons.
        BodyMediumBoldText(
            modifier = Modifier.weight(1f).padding(end = SsTheme.spacing.s),
            text = title,
            maxLines = TITLE_MAX_LINES,
            overflow = TextOverflow.Ellipsis,
        )
        // The buttons keep their own width and sit together at the row's end, aligned to the top
        // of this inner row.
        Row(
            horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
            verticalAlignment = Alignment.Top,
        ) {
            SmallButton(
                text = stringResource(R.string.yes),
                icon = R.drawable.ic_thumbs_up,
                hierarchy = SmallButtonHierarchy.Secondary,
                onClick = { onClick(ThumbsSurveyEvent.Upvote) }
            )
            SmallButton(
                text = stringResource(R.string.no),
                icon = R.drawable.ic_thumbs_down,
                hierarchy = SmallButtonHierarchy.Secondary,
                onClick = { onClick(ThumbsSurveyEvent.Downvote) }
            )
        }
    }
}

@Composable
@Preview
private fun ThumbsUpDownSurveyVerticalPreview() {
    // Default vertical layout with the default background and the default thank-you text.
    SsTheme {
        val title = "Was this helpful?"
        ThumbsUpDownSurvey(title = title, onClick = {})
    }
}

@Composable
@Preview
private fun ThumbsUpDownSurveyHorizontalPreview() {
    // Same short title in the horizontal layout.
    SsTheme {
        val title = "Was this helpful?"
        ThumbsUpDownSurvey(
            title = title,
            layout = ThumbsUpDownLayout.Horizontal,
            onClick = {}
        )
    }
}

@Composable
@Preview
private fun ThumbsUpDownSurveyHorizontalVarPreview() {
    SsTheme {
        // A long title exercises both the character cut and the line-limited ellipsis next to
        // fixed-width buttons.
        val title =
            "Was this helpful? Was this helpful? Was this helpful? Was this helpful? Was this helpful?"
        ThumbsUpDownSurvey(
            title = title,
            layout = ThumbsUpDownLayout.Horizontal,
            onClick = {}
        )
    }
}
