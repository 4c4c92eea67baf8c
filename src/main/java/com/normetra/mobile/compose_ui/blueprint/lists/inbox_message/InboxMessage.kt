/*
 * Draws one tappable inbox row: an optional leading icon, a text column with the subject, a
 * message preview and the date, and a trailing forward arrow. InboxMessageState picks between
 * regular and heavier text styles for the subject and message. The optional InboxMessageIcon
 * supplies a drawable through its res. The whole row is a single click target that calls onClick.
 * A private preview shows both states one above the other.
 */
package com.normetra.mobile.compose_ui.blueprint.lists.inbox_message

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

@Composable
fun InboxMessage(
    modifier: Modifier = Modifier,
    subject: CharSequence,
    message: CharSequence,
    date: CharSequence,
    state: InboxMessageState,
    icon: InboxMessageIcon? = null,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so the padded margin is part of the touch
    // target and ripple; swapping the order would shrink the tappable area to the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.s),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        // With a null icon, no image is drawn, but the Spacer below still renders, so the text
        // stays indented by spacing.xs.
        icon?.let {
            Image(painter = painterResource(id = it.res), contentDescription = null, modifier = Modifier.size(24.dp))
        }

        Spacer(modifier = Modifier.width(SsTheme.spacing.xs))

        // weight(1f) gives this column all the width left after the icon, spacers and arrow. The
        // arrow therefore stays pinned at the end, and long text wraps or ellipsizes instead of
        // pushing it off the row.
        Column(
            modifier = Modifier

                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Unopened messages are shown with bolder text styles
            if (state == InboxMessageState.OPENED) BodyLargeText(text = subject) else TitleMediumText(
                text = subject
            )

            Spacer(modifier = Modifier.height(SsTheme.spacing.xxs))

            // In both states the preview is capped at two lines with an ellipsis, which keeps
            // every row at a bounded height.
            if (state == InboxMessageState.OPENED) BodyMediumText(
                text = message,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            ) else BodyMediumBoldText(
                text = message,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Spacer(modifier = Modifier.height(SsTheme.spacing.xs))

            // The date is shown as passed in, without formatting, and uses the same style whatever
            // the state.
            BodySmallBoldText(text = date, color = SsTheme.colors.textSecondary)

        }

        Spacer(modifier = Modifier.width(SsTheme.spacing.m))

        // The arrow is decorative, with no content description. It has no click handler of its
        // own, so taps on it go to the row.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_forward),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = SsTheme.colors.buttonAction
        )
    }
}


/**
 * Both rows use identical content, so the only visible difference is the OPENED versus UNOPENED
 * styling.
 */
@Preview(showBackground = true)
@Composable
private fun InboxMessagePreview() {
    SsTheme {
        Column() {
            InboxMessage(
                subject = "Hello World",
                message = "I am doing great. How are you doing? I am testing here",
                date = "2021-09-01",
                state = InboxMessageState.OPENED,
                icon = InboxMessageIcon.ALERT,
                onClick = {}
            )
            InboxMessage(
                subject = "Hello World",
                message = "I am doing great. How are you doing? I am testing here",
                date = "2021-09-01",
                state = InboxMessageState.UNOPENED,
                icon = InboxMessageIcon.ALERT,
                onClick = {}
            )
        }
    }
}
