/*
 * Renders a content survey as either a five-star rating or a thumbs up/down widget and sends view
 * and submit events to analytics. The composable reads the survey's type, id and name once, logs a
 * view in a keyed effect, then picks a widget by type. Each branch draws only when the survey has
 * a title, and hands the widget a remembered callback that reports the rating together with that
 * branch's fixed survey type. The previews at the end show each type and both thumbs layouts
 * inside SsTheme.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.blueprint.survey.FiveStarSurvey
import com.normetra.mobile.compose_ui.blueprint.survey.ThumbsSurveyEvent
import com.normetra.mobile.compose_ui.blueprint.survey.ThumbsUpDownLayout
import com.normetra.mobile.compose_ui.blueprint.survey.ThumbsUpDownSurvey
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.model.ContentfulSurvey
import com.normetra.mobile.contentful.model.ContentfulSurveyLayout
import com.normetra.mobile.contentful.model.ContentfulSurveyType
import com.normetra.mobile.contentful.model.fromContentfulColor
import org.koin.compose.koinInject

/**
 * Composable function that displays a [ContentfulSurvey] as a five star survey or thumb's up/down survey.
 *
 * @param contentfulSurvey The [ContentfulSurvey] to display.
 * @param modifier [Modifier] to apply to this component's root.
 * @param analytics Used to report survey analytics and interactions with the [ContentfulSurvey].
 */
@Composable
fun ContentfulSurvey(
    contentfulSurvey: ContentfulSurvey,
    modifier: Modifier = Modifier,
    analytics: SSContentfulAnalytics = koinInject(),
) {
    val surveyType = contentfulSurvey.surveyType
    val surveyId = contentfulSurvey.id
    // A missing name is reported to analytics as an empty string rather than null.
    val surveyName = contentfulSurvey.name.orEmpty()

    // Keyed on id and type, so the view is logged once per survey shown and not again on
    // recomposition; a name change alone does not log it again. The view is still logged when a
    // missing title means nothing is drawn.
    LaunchedEffect(surveyId, surveyType) {
        analytics.contentfulSurveyViewed(surveyId, surveyName, surveyType)
    }

    // Falls back to the theme's surface color when the survey has no usable background.
    val background = contentfulSurvey.background.fromContentfulColor(SsTheme.colors.bgSurface)

    // Any survey type other than these two draws nothing.
    when (surveyType) {
        ContentfulSurveyType.FIVE_STAR -> {
            // Without a title the five-star widget is skipped entirely.
            contentfulSurvey.title?.let { title ->
                val onSubmit = remember(analytics, surveyId, surveyName) {
                    // Remembering the lambda keeps the same instance across recompositions until
                    // the analytics object, id or name changes. The Int rating is sent as text, so
                    // a rating of 4 is reported as "4".
                    val onSubmit: (Int) -> Unit = { rating: Int ->
                        analytics.contentfulSurveySubmitted(
                            surveyId = surveyId,
                            name = surveyName,
                            surveyType = ContentfulSurveyType.FIVE_STAR,
                            rating = rating.toString(),
                        )
                    }
                    onSubmit
                }
                FiveStarSurvey(
                    modifier = modifier.fillMaxWidth(),
                    title = title,
                    postFeedback = contentfulSurvey.postFeedback,
                    backgroundColor = background,
                    onSubmit = onSubmit,
                )
            }
        }

        ContentfulSurveyType.YES_NO -> {
            contentfulSurvey.title?.let { title ->
                val layout: ThumbsUpDownLayout = when (contentfulSurvey.layout) {
                    // Only HORIZONTAL selects the horizontal layout; every other layout value
                    // falls back to Vertical.
                    ContentfulSurveyLayout.HORIZONTAL -> ThumbsUpDownLayout.Horizontal
                    else -> ThumbsUpDownLayout.Vertical
                }
                val onSubmit = remember(analytics, surveyId, surveyName) {
                    // Passes the event's own rating through unchanged, with the type fixed to
                    // YES_NO whatever the widget reports.
                    val onSubmit: (ThumbsSurveyEvent) -> Unit = { event ->
                        analytics.contentfulSurveySubmitted(
                            surveyId = surveyId,
                            name = surveyName,
                            surveyType = ContentfulSurveyType.YES_NO,
                            rating = event.rating,
                        )
                    }
                    onSubmit
                }
                // The submit callback is wired to the widget's onClick.
                ThumbsUpDownSurvey(
                    modifier = modifier.fillMaxWidth(),
                    title = title,
                    layout = layout,
                    postFeedback = contentfulSurvey.postFeedback,
                    backgroundColor = background,
                    onClick = onSubmit,
                )
            }
        }
    }
}

/**
 * This preview sets no layout, since layout only matters in the YES_NO branch.
 */
@Composable
@Preview(showBackground = true)
private fun ContentfulSurveyFiveStarPreview() {
    SsTheme {
        ContentfulSurvey(
            contentfulSurvey = ContentfulSurvey(
                surveyType = ContentfulSurveyType.FIVE_STAR,
                id = ContentfulId("previewFiveStarSurvey"),
                name = "previewFiveStarSurvey",
                title = "Rate your experience",
                postFeedback = "Tell us why you can't get enough of us. Please enter your review below.",
                background = "",
            )
        )
    }
}

/**
 * Uses a VERTICAL layout, which reaches Vertical through the fallback branch.
 */
@Composable
@Preview(showBackground = true)
private fun ContentfulSurveyYesNoVerticalPreview() {
    SsTheme {
        ContentfulSurvey(
            contentfulSurvey = ContentfulSurvey(
                surveyType = ContentfulSurveyType.YES_NO,
                id = ContentfulId("previewYesNoVerticalSurvey"),
                name = "previewYesNoVerticalSurvey",
                title = "Is the system easy to install?",
                postFeedback = "You're helping to light the way for us!",
                background = "blue",
                layout = ContentfulSurveyLayout.VERTICAL,
            )
        )
    }
}

/**
 * HORIZONTAL is the only value that selects the horizontal thumbs layout.
 */
@Composable
@Preview(showBackground = true)
private fun ContentfulSurveyYesNoHorizontalPreview() {
    SsTheme {
        ContentfulSurvey(
            contentfulSurvey = ContentfulSurvey(
                surveyType = ContentfulSurveyType.YES_NO,
                id = ContentfulId("previewYesNoHorizontalSurvey"),
                name = "previewYesNoHorizontalSurvey",
                title = "Do you trust us?",
                postFeedback = "You're helping to light the way for us!",
                background = "yellow",
                layout = ContentfulSurveyLayout.HORIZONTAL,
            )
        )
    }
}
