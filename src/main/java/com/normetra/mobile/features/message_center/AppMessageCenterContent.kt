/*
 * Renders the app message center in Compose: an empty list shows a centered all-clear text, and
 * any other list shows a lazy column with one row per notification. Each row picks an icon from
 * the message category, falling back to the numeric code. It derives the accessibility description
 * from that icon and shows the text, a day label, an optional link button and a delete button.
 * Link and delete taps go upward as callbacks that carry the tapped notification, and none of
 * these composables keeps state of its own.
 */
package com.normetra.mobile.features.message_center

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.responses.AppMessageNotification

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Abbreviated month plus day with no year, fixed to US English, so a past date reads like "Mar 5"
 * whatever the device language, and dates from different years look the same.
 */
private val messageDateFormat = DateTimeFormatter.ofPattern("MMM d", Locale.US)

/**
 * Fallback by numeric range: below 1000 (negatives included) is info, 1000 through 1999 is the red
 * error icon, and 2000 or more is the alert icon; e.g. 1500 gives the error icon and 2500 gives
 * the alert.
 */
private fun getIconForCode(code: Int): Int {
    return when {
        code < 1000 -> R.drawable.ic_info_blue_24dp
        code in 1000..1999 -> R.drawable.ic_error_red_24dp
        else -> com.normetra.mobile.compose_ui.R.drawable.ic_alert
    }
}

/**
 * Category decides first, and only categories not listed here reach the code-based fallback, so a
 * GENERAL message with code 1500 still gets the info icon.
 */
private fun getIconForMessage(msg: AppMessageNotification): Int {
    return when (msg.category) {
        AppMessageNotification.MessageCategory.GENERAL -> R.drawable.ic_info_blue_24dp
        AppMessageNotification.MessageCategory.ALARM -> R.drawable.ic_error_red_24dp
        AppMessageNotification.MessageCategory.WARNING,
        AppMessageNotification.MessageCategory.ERROR,
        AppMessageNotification.MessageCategory.SENSOR_ERROR -> com.normetra.mobile.compose_ui.R.drawable.ic_alert
        else -> getIconForCode(msg.code)
    }
}

/**
 * Maps the drawn icon back to its content description, so the spoken label matches the picture on
 * screen; any other id is described as info.
 */
private fun getIconDescriptionForIcon(@DrawableRes icon: Int): Int {
    return when (icon) {
        com.normetra.mobile.compose_ui.R.drawable.ic_alert -> R.string.app_message_notification_warning_icon_content_description
        R.drawable.ic_error_red_24dp -> R.string.app_message_notification_alarm_icon_content_description
        R.drawable.ic_info_blue_24dp -> R.string.app_message_notification_info_icon_content_description
        else -> R.string.app_message_notification_info_icon_content_description
    }
}

@Composable
internal fun NotificationItem(
    message: AppMessageNotification,
    onLink: () -> Unit,
    onDelete: () -> Unit,
) {
    // The transparent surface lets the parent's background show through behind each row.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color.Transparent,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SsTheme.spacing.xs),
        ) {
            // Three slots: the icon, a weighted text column that takes all leftover width, and the
            // delete button pushed to the far end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Icon
                val icon = getIconForMessage(message)
                Image(
                    painterResource(id = icon),
                    contentDescription = stringResource(getIconDescriptionForIcon(icon)),
                    modifier = Modifier.padding(horizontal = SsTheme.spacing.xs, vertical = 0.dp),
                )

                // Text Column
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // weight(1f) lets long message text wrap inside the remaining width, so
                        // the date label keeps its natural size at the end of the row.
                        BodyLargeText(
                            text = message.text,
                            modifier = Modifier
                                .weight(1f)
                                .padding(
                                    start = SsTheme.spacing.s,
                                    top = 0.dp,
                                    end = SsTheme.spacing.xs,
                                    bottom = 0.dp,
                                ),
                        )

                        // Both dates are converted in the device's default zone, so "today" means
                        // the same local calendar day rather than the last 24 hours; a message
                        // from 23:50 yesterday shows its date. Instant.now() is read during
                        // composition, so the label changes only when the item recomposes.
                        val today =
                            LocalDateTime.ofInstant(
                                Instant.now(),
                                ZoneOffset.systemDefault(),
                            ).toLocalDate()
                        // timestamp is read as epoch seconds, which matches the previews that
                        // divide milliseconds by 1000.
                        val notificationDate =
                            LocalDateTime.ofInstant(
                                Instant.ofEpochSecond(message.timestamp),
                                ZoneOffset.systemDefault(),
                            ).toLocalDate()
                        val dateDisplayString =
                            if (notificationDate == today) {
                                stringResource(R.string.today)
                            } else {
                                notificationDate.format(messageDateFormat)
                            }
                        // Date Text
                        BodySmallBoldText(
                            text = dateDisplayString,
                            modifier = Modifier.padding(
                                start = SsTheme.spacing.xxs,
                                top = 0.dp,
                                end = SsTheme.spacing.xxs,
                                bottom = 0.dp,
                            ),
                            color = SsTheme.colors.textSecondary,
                        )
                    }
                    // Link Button
                    if (message.hasLink()) {
                        // The button only forwards the tap, and the onLink handler supplied by the
                        // caller decides what to do with the message's link.
                        TextButton(onClick = onLink, modifier = Modifier) {
                            LabelMediumText(
                                text = message.linkLabel,
                                color = SsTheme.colors.linkDefault,
                            )
                        }
                    }
                }

                // Delete Button
                IconButton(
                    onClick = onDelete,
                    modifier = Modifier.padding(0.dp),
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Delete,
                        contentDescription = stringResource(
                            id = R.string.app_message_notification_dismiss_this_message_button_content_description,
                        ),
                        tint = SsTheme.colors.shape,
                    )
                }
            }
        }
    }
}

/**
 * Each item's lambdas capture its own message, so the callbacks passed in from above receive the
 * exact notification tapped, not a position.
 */
@Composable
private fun MessageList(
    modifier: Modifier = Modifier,
    messages: List<AppMessageNotification>,
    onLink: (AppMessageNotification) -> Unit,
    onDelete: (AppMessageNotification) -> Unit,
) {
    LazyColumn(modifier = modifier) {
        // The index reads back the same element that itemsIndexed already supplies. No key is
        // given, so Compose tracks items by position.
        itemsIndexed(messages) { index, _ ->
            val message = messages[index]
            NotificationItem(
                message = message,
                onDelete = { onDelete(message) },
                onLink = { onLink(message) },
            )
        }
    }
}

@Composable
private fun NoNotifications(modifier: Modifier = Modifier) {
    // fillMaxSize is added after the caller's modifier, so the all-clear text is centered in
    // whatever space the caller provides.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        BodyLargeText(text = stringResource(R.string.title_all_clear))
    }
}

/**
 * Public entry point; callers own the message list and perform the actual link handling and
 * deletion through the two callbacks.
 */
@Composable
fun AppMessageCenterContent(
    modifier: Modifier = Modifier,
    messages: List<AppMessageNotification>,
    onLinkMessage: (AppMessageNotification) -> Unit,
    onDeleteMessage: (AppMessageNotification) -> Unit,
) {
    // The same modifier goes to whichever branch is shown, so a caller sizes the area once for
    // both the empty and the filled state.
    when (messages.isEmpty()) {
        true -> NoNotifications(modifier)
        false ->
            MessageList(
                modifier = modifier,
                messages = messages,
                onLink = onLinkMessage,
                onDelete = onDeleteMessage,
            )
    }
}

@Preview(showBackground = true, heightDp = 400, widthDp = 400)
@Composable
private fun PreviewNotificationIcon() {
    // GENERAL picks the info icon before the code is looked at, and a timestamp of the current
    // second makes the date label read as today.
    val notification =
        AppMessageNotification(
            "id",
            "_id",
            AppMessageNotification.MessageCategory.GENERAL,
            "1000",
            AppMessageNotification.DataObject("time"),
            "This is a notification text",
            "https://home-monitoring.example",
            "Home Monitoring",
            System.currentTimeMillis() / 1000,
        )
    SsTheme {
        Column(
            modifier = Modifier
                .background(SsTheme.colors.bgPage),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NotificationItem(
                message = notification,
                onDelete = {},
                onLink = {},
            )
        }
    }
}

/**
 * An empty list exercises the all-clear branch.
 */
@Preview(showBackground = true, heightDp = 400, widthDp = 400)
@Composable
private fun Preview_NoMessage_AppMessageCenterContent() {
    SsTheme {
        AppMessageCenterContent(
            messages = emptyList(),
            onDeleteMessage = {},
            onLinkMessage = {},
        )
    }
}

@Preview(showBackground = true, heightDp = 400, widthDp = 400)
@Composable
private fun Preview_AppMessageCenterContent() {
    // Builds three messages from the first three category entries, so the enum needs at least
    // three. Codes are "0", "1000" and "2000", and timestamps step back 86400 seconds per index.
    // Item 0 therefore reads Today, while items 1 and 2 normally show month-day dates.
    val messages = (0..2).map { index ->
        AppMessageNotification(
            "id$index",
            "_id$index",
            AppMessageNotification.MessageCategory.entries[index],
            (index * 1000).toString(),
            AppMessageNotification.DataObject("time"),
            "This is a notification $index",
            "https://home-monitoring.example",
            "Home Monitoring",
            System.currentTimeMillis() / 1000 - (index * 86400),
        )
    }.toList()
    SsTheme {
        Box(
            modifier = Modifier
                .background(SsTheme.colors.bgPage),
        ) {
            AppMessageCenterContent(
                messages = messages,
                onDeleteMessage = {},
                onLinkMessage = {},
            )
        }
    }
}
