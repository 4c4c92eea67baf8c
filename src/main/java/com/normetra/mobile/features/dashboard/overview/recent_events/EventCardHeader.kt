/*
 * Draws the header row of a dashboard event card and formats the event's age for it.
 * EventCardHeader reads one EventCardUiState and stacks an optional top stripe above a row. The
 * row holds an optional icon, a description joined with a short elapsed-time string through a
 * format resource, an optional action label and a trailing arrow. getElapsedTimeString picks a
 * minutes, hours or days plural by comparing the duration against fixed thresholds. Three previews
 * render the header with different action types.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

/**
 * Renders the header purely from uiState, so every visible variation comes from that state's
 * fields.
 */
@Composable
internal fun EventCardHeader(
    uiState: EventCardUiState,
    modifier: Modifier = Modifier
) {
    // The context is read once here and shared by RichTextParser and getElapsedTimeString, which
    // both need it to resolve resources.
    val context = LocalContext.current
    
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The stripe appears only when showTopStripe is set, as a full-width 4 dp bar with a
        // yellow background.
        if (uiState.showTopStripe) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(colorResource(R.color.ss_yellow_500))
            )
        }

        // The 20 dp padding applies on all sides, so it sets both the gap to the card edges and
        // the row's minimum height around its content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null icon, neither the image nor its spacer is emitted, so the title starts
            // at the padding edge. A loader carried by the icon wins, and otherwise the shared
            // singleton loader for the current context is used. ContentScale.None draws the image
            // at its intrinsic size.
            uiState.icon?.let { icon ->
                AsyncImage(
                    model = icon.value,
                    contentDescription = null,
                    contentScale = ContentScale.None,
                    imageLoader = icon.loader ?: SingletonImageLoader.get(LocalContext.current)
                )

                Spacer(modifier = Modifier.width(SsTheme.spacing.m))
            }

            // The format resource gets two arguments, the parsed rich description and the
            // lowercased elapsed string. For a 30 minute age, the minutes branch yields the short
            // plural for 30. weight(1f) lets this text take the remaining width, which keeps the
            // action label and arrow pinned to the right.
            TitleMediumText(
                text = stringResource(
                    com.normetra.mobile.R.string.dashboard_event_card_description_format,
                    RichTextParser.parseRichText(
                        text = uiState.description.getValue(),
                        context = context
                    ),
                    getElapsedTimeString(
                        context = context,
                        duration = uiState.eventAge,
                        shortForm = true
                    ).lowercase(Locale.getDefault())
                ),
                modifier = Modifier.weight(1f)
            )

            // The label is shown for every action type except None, and is limited to one line so
            // a long label cannot push the arrow into wrapping.
            if (uiState.actionType !is EventCardActionType.None) {
                TitleMediumText(
                    text = uiState.actionType.text.getValue(),
                    modifier = Modifier.padding(start = SsTheme.spacing.m),
                    maxLines = 1
                )
            }

            // The arrow is drawn regardless of state.
            Icon(
                painter = painterResource(com.normetra.mobile.R.drawable.ic_arrow_right_gray),
                contentDescription = null,
                modifier = Modifier.padding(start = SsTheme.spacing.m),
                tint = SsTheme.colors.buttonAction
            )
        }
    }
}

// Formats how long ago something happened, in minutes, hours or days.
private fun getElapsedTimeString(context: Context, duration: Duration, shortForm: Boolean): String {
    // Any duration under one minute, including zero or a negative value, returns the fixed
    // just-now text.
    if (duration < 1.minutes) {
        return context.getString(com.normetra.mobile.R.string.just_now)
    }

    // inWholeMinutes truncates, so 59 minutes 59 seconds reads as 59. The Int form picks the
    // plural category, and the Long is the format argument.
    if (duration < 1.hours) {
        val minutes = duration.inWholeMinutes
        return if (shortForm) {
            context.resources.getQuantityString(com.normetra.mobile.R.plurals.elapsedTimeMinutesShort, minutes.toInt(), minutes)
        } else {
            context.resources.getQuantityString(com.normetra.mobile.R.plurals.elapsedTimeMinutesLong, minutes.toInt(), minutes)
        }
    }

    // The same truncation applies here, so 23 hours 59 minutes shows as 23 hours.
    if (duration < 1.days) {
        val hours = duration.inWholeHours
        return if (shortForm) {
            context.resources.getQuantityString(com.normetra.mobile.R.plurals.elapsedTimeHoursShort, hours.toInt(), hours)
        } else {
            context.resources.getQuantityString(com.normetra.mobile.R.plurals.elapsedTimeHoursLong, hours.toInt(), hours)
        }
    }

    // Every duration of a day or more lands here. For example, 36 hours truncates to 1 day.
    val days = duration.inWholeDays
    return if (shortForm) {
        context.resources.getQuantityString(com.normetra.mobile.R.plurals.elapsedTimeDaysShort, days.toInt(), days)
    } else {
        context.resources.getQuantityString(com.normetra.mobile.R.plurals.elapsedTimeDaysLong, days.toInt(), days)
    }
}

/**
 * Preview with the SeeHistory action label next to a 30 minute old event.
 */
@Preview
@Composable
private fun EventCardHeaderStandard() {
    SsTheme {
        EventCardHeader(
            uiState = EventCardUiState(
                icon = ImageResource(
                    value = R.drawable.home_icon
                ),
                description = CharSequenceHolder.Value("Home is <b>armed</b> home."),
                eventAge = 30.minutes,
                actionType = EventCardActionType.SeeHistory
            ),
            modifier = Modifier.height(124.dp)
        )
    }
}

/**
 * Same as the standard preview but with the ViewLive action label.
 */
@Preview
@Composable
private fun EventCardHeaderWithScreenGrab() {
    SsTheme {
        EventCardHeader(
            uiState = EventCardUiState(
                icon = ImageResource(
                    value = R.drawable.home_icon
                ),
                description = CharSequenceHolder.Value("Home is <b>armed</b> home."),
                eventAge = 30.minutes,
                actionType = EventCardActionType.ViewLive
            ),
            modifier = Modifier.height(124.dp)
        )
    }
}

/**
 * With actionType None, the preview shows no label, only the description and the arrow.
 */
@Preview
@Composable
private fun EventCardHeaderWithoutScreenGrab() {
    SsTheme {
        EventCardHeader(
            uiState = EventCardUiState(
                icon = ImageResource(
                    value = R.drawable.home_icon
                ),
                description = CharSequenceHolder.Value("Home is <b>armed</b> home."),
                eventAge = 30.minutes,
                actionType = EventCardActionType.None
            ),
            modifier = Modifier.height(124.dp)
        )
    }
}
