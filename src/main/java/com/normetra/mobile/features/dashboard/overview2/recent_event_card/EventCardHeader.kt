/*
 * Draws the header of an event card in Jetpack Compose: an optional yellow top stripe, then one
 * row with an optional icon, a title and an elapsed-time label, an optional action label and a
 * trailing arrow. EventCardHeader reads every value from one EventCardUiState. It passes eventAge
 * to the private getElapsedTimeString, which turns the duration into a localized plural string.
 * The three previews cover the minute, hour and day ranges, with and without an action label and
 * stripe.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.ImageResource
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

@Composable
fun EventCardHeader(
    uiState: EventCardUiState,
    modifier: Modifier = Modifier,
) {
    // The context is read once here and shared by the rich-text parser and the elapsed-time
    // formatter, so both resolve resources against the same configuration.
    val context = LocalContext.current

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The stripe appears only when showTopStripe is true; it is a 4dp divider with the yellow
        // colour painted as its background.
        if (uiState.showTopStripe) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(colorResource(R.color.ss_yellow_500))
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When icon is null, neither the image nor its trailing spacer is emitted, so the text
            // column starts right at the row padding. When an icon is present, its own loader is
            // used if set, otherwise Coil's singleton loader for this context, and
            // ContentScale.None draws it at its intrinsic size without scaling.
            uiState.icon?.let {
                AsyncImage(
                    model = it.value,
                    contentDescription = null,
                    imageLoader = it.loader ?: SingletonImageLoader.get(LocalContext.current),
                    contentScale = ContentScale.None,
                )

                Spacer(modifier = Modifier.width(SsTheme.spacing.m))
            }

            // weight(1f) gives the text column all the width left over after the icon, action
            // label and arrow take their natural sizes, which pushes those two trailing elements
            // to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The description holder is resolved to text first and then parsed into rich text,
                // so markup in the description affects how the title is styled.
                TitleMediumText(
                    text = RichTextParser.parseRichText(
                        uiState.description.getValue(),
                        context,
                    )
                )

                Spacer(modifier = Modifier.height(SsTheme.spacing.xxs))

                // shortForm is always true here, so from this file only the short plural resources
                // are used; for example, the preview's 20.hours selects the hours branch with a
                // count of 20.
                BodySmallText(
                    text = getElapsedTimeString(
                        context = context,
                        duration = uiState.eventAge,
                        shortForm = true,
                    )
                )
            }

            // The action label is shown on a single line only for action types other than None.
            if (uiState.actionType !is EventCardActionType.None) {
                BodyLargeText(
                    text = uiState.actionType.text.getValue(),
                    modifier = Modifier
                        .padding(
                            start = SsTheme.spacing.m,
                            end = SsTheme.spacing.xs,
                        ),
                    maxLines = 1,
                )
            }

            // The arrow is always the last element, and its null contentDescription keeps
            // accessibility services from announcing it.
            Icon(
                painter = painterResource(id = com.normetra.mobile.R.drawable.ic_arrow_right_gray),
                contentDescription = null,
                tint = SsTheme.colors.buttonAction,
            )
        }
    }
}

// Picks the largest whole unit (minutes, hours or days) below which the duration falls.
private fun getElapsedTimeString(
    context: Context,
    duration: Duration,
    shortForm: Boolean,
): String =
    when {
        // Any duration under one minute, including zero or negative ones, yields this fixed string
        // with no count.
        duration < 1.minutes -> context.getString(com.normetra.mobile.R.string.just_now)
        duration < 1.hours -> {
            // inWholeMinutes truncates, so 59m59s gives 59. The count is passed twice: as an Int
            // to pick the plural form and as the Long format argument.
            val minutes = duration.inWholeMinutes
            if (shortForm) {
                context.resources.getQuantityString(
                    com.normetra.mobile.R.plurals.elapsedTimeMinutesShort,
                    minutes.toInt(),
                    minutes,
                )
            } else {
                context.resources.getQuantityString(
                    com.normetra.mobile.R.plurals.elapsedTimeMinutesLong,
                    minutes.toInt(),
                    minutes,
                )
            }
        }
        // Hours are truncated the same way: 23h59m gives 23, while exactly 24h fails this test and
        // falls to the days branch as 1.
        duration < 1.days -> {
            val hours = duration.inWholeHours
            if (shortForm) {
                context.resources.getQuantityString(
                    com.normetra.mobile.R.plurals.elapsedTimeHoursShort,
                    hours.toInt(),
                    hours,
                )
            } else {
                context.resources.getQuantityString(
                    com.normetra.mobile.R.plurals.elapsedTimeHoursLong,
                    hours.toInt(),
                    hours,
                )
            }
        }
        else -> {
            // Every duration of one day or more lands here, with no further unit, so 25.days gives
            // 25.
            val days = duration.inWholeDays
            if (shortForm) {
                context.resources.getQuantityString(
                    com.normetra.mobile.R.plurals.elapsedTimeDaysShort,
                    days.toInt(),
                    days,
                )
            } else {
                context.resources.getQuantityString(
                    com.normetra.mobile.R.plurals.elapsedTimeDaysLong,
                    days.toInt(),
                    days,
                )
            }
        }
    }

/**
 * At 20 hours this preview shows the hours branch, with the stripe and no action label.
 */
@Preview
@Composable
private fun EventCardHeaderStandard() {
    SsTheme {
        EventCardHeader(
            uiState = EventCardUiState(
                icon = ImageResource(value = R.drawable.standard_alert_icon),
                description = CharSequenceHolder.Value("Example"),
                eventAge = 20.hours,
                actionType = EventCardActionType.None,
                showTopStripe = true,
            ),
        )
    }
}

/**
 * At 25 days this preview shows the days branch, with the stripe and no action label.
 */
@Preview
@Composable
private fun EventCardHeaderWithoutScreenGrab() {
    SsTheme {
        EventCardHeader(
            uiState = EventCardUiState(
                icon = ImageResource(value = R.drawable.maintenance_alert_dashboard),
                description = CharSequenceHolder.Value("Maintenance Alert"),
                eventAge = 25.days,
                actionType = EventCardActionType.None,
                showTopStripe = true,
            ),
        )
    }
}

/**
 * At 10 minutes this preview shows the minutes branch with a ViewLive action label and no stripe.
 */
@Preview
@Composable
private fun EventCardHeaderWithScreenGrab() {
    SsTheme {
        EventCardHeader(
            uiState = EventCardUiState(
                icon = ImageResource(value = R.drawable.ic_circle_camera),
                description = CharSequenceHolder.Value("Example"),
                eventAge = 10.minutes,
                actionType = EventCardActionType.ViewLive(
                    text = CharSequenceHolder.Value("31s"),
                ),
                showTopStripe = false,
            ),
        )
    }
}
