/*
 * Shows a title over five star buttons in a rounded box. The first tap on a star stores that
 * star's number in a remembered state and passes it to onSubmit. The content then fades to the
 * post feedback message. The rating state is the only switch: while it is 0 the stars show, and
 * any value above 0 shows the message.
 */
package com.normetra.mobile.compose_ui.blueprint.survey

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText

/**
 * A rating survey of five stars, laid out like [ThumbsUpDownSurvey]: tapping the n-th star
 * submits the rating n (1..5) once and fades to the post feedback message.
 *
 * @param title The title of survey, cut to [TITLE_MAX_LENGTH] characters
 * @param postFeedback Post feedback title after user has submitted the feedback
 * @param backgroundColor The containing box background color, default is [SsTheme.colors.bgSurface]
 * @param onSubmit Receives the rating
 */
@Composable
fun FiveStarSurvey(
    modifier: Modifier = Modifier,
    title: CharSequence,
    postFeedback: CharSequence? = null,
    backgroundColor: Color = Color.Unspecified,
    onSubmit: (Int) -> Unit,
) {
    // 0 until a star is tapped; the survey stays submitted while it is in the composition.
    val rating = remember { mutableIntStateOf(0) }
    // Only a null postFeedback falls back to the string resource; any given text is shown as it
    // is.
    val postFeedbackText = postFeedback ?: stringResource(R.string.thank_you_for_your_feedback)
    // The default Color.Unspecified becomes the theme's bgSurface; any specified colour,
    // transparent included, is used unchanged.
    val bg = backgroundColor.takeOrElse { SsTheme.colors.bgSurface }
    // A title of exactly TITLE_MAX_LENGTH characters is kept whole. The text below also ellipsizes
    // at TITLE_MAX_LINES, so the title is bounded in characters and in lines.
    val truncatedTitle = if (title.length > TITLE_MAX_LENGTH) title.subSequence(0, TITLE_MAX_LENGTH) else title

    // The clip comes before the background, so the fill takes the rounded corners. The padding
    // comes after it, so the fill also covers the padded area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SsTheme.spacing.s))
            .background(bg)
            .padding(SsTheme.spacing.xs, SsTheme.spacing.s),
        contentAlignment = Alignment.Center
    ) {
        // The target is a Boolean rather than the rating, so the transition runs once, from false
        // to true. The fade-in and fade-out both take 300 ms and run together.
        AnimatedContent(
            targetState = rating.intValue > 0,
            transitionSpec = { fadeIn(tween(300)).togetherWith(fadeOut(tween(300))) }
        ) { submitted ->
            if (submitted) {
                // The message replaces the whole column, title included.
                TitleLargeText(text = postFeedbackText)
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BodyMediumBoldText(text = truncatedTitle, maxLines = TITLE_MAX_LINES, overflow = TextOverflow.Ellipsis)
                    // The row is only as wide as the five buttons, and the column centres it.
                    Row(horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs)) {
                        // star runs from 1 to 5 inclusive, so the reported rating is never 0.
                        // Tapping the third icon, for example, gives 3.
                        for (star in 1..5) {
                            // Each lambda captures its own star value. The guard lets only the
                            // first tap count, so a second tap while the stars are still fading
                            // out does not submit again.
                            IconButton(onClick = {
                                if (rating.intValue == 0) {
                                    // Writing a non-zero value flips the AnimatedContent target
                                    // and starts the fade.
                                    rating.intValue = star
                                    // onSubmit receives the same value that was stored, at most
                                    // once per time the survey enters the composition.
                                    onSubmit(star)
                                }
                            }) {
                                // All five icons use the same drawable and tint, so they do not
                                // mark the chosen star. The content description is just the star's
                                // number.
                                Icon(
                                    painter = painterResource(R.drawable.ic_star),
                                    contentDescription = "$star",
                                    tint = SsTheme.colors.buttonAction
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
