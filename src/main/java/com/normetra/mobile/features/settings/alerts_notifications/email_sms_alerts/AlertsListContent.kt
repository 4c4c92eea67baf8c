/*
 * Shows a list of alert recipients, or an empty-state message when there are none.
 * AlertsRecipientsList picks between the two views from the list alone. Each recipient gets its
 * own tappable row, and a tap passes that recipient back to the caller's callback. A separate
 * function draws a navigation row action.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction

/**
 * The caller supplies the empty-state texts, so this list has no empty-state wording of its own.
 */
@Composable
fun AlertsRecipientsList(
    recipients: List<AlertRecipient>,
    emptyTitle: String,
    emptySubtitle: String,
    onRecipientClicked: (AlertRecipient) -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // When the list is empty, no section header is drawn either; only the title and subtitle
        // are shown.
        if (recipients.isEmpty()) {
            EmptyAlertsContent(emptyTitle, emptySubtitle)
        } else {
            SectionViewGroup(title = stringResource(id = R.string.recipients_title)) {
                // Rows follow the list's order and have no keys, so two equal recipients produce
                // two separate rows.
                recipients.forEach { recipient ->
                    RecipientRow(recipient) {
                        // Each lambda captures its own recipient, so a tap reports the row's
                        // recipient, not the last one in the loop.
                        onRecipientClicked(recipient)
                    }
                }
            }
        }
    }
}

@Composable
private fun EmptyAlertsContent(title: String, subtitle: String) {
    // Horizontal spacing comes from m and the top gap from xs, and the title's bottom padding puts
    // another xs between title and subtitle.
    Column(
        modifier = Modifier
            .padding(horizontal = SsTheme.spacing.m)
            .padding(top = SsTheme.spacing.xs), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        TitleMediumText(title, modifier = Modifier.padding(bottom = SsTheme.spacing.xs))
        BodyMediumText(subtitle)
    }
}

@Composable
private fun RecipientRow(recipient: AlertRecipient, onClick: () -> Unit) {
    // The recipient's contact shows as the row's description.
    RowComponent(
        title = {
            RowTitle(recipient.name)
        },
        // Same trailing content for every recipient
        rightDetail = {
            Icon(painter = painterResource(id = R.drawable.icon_run), contentDescription = null)
        },
        description = recipient.contact,
        onClick = onClick
    )
}

@Composable
fun AlertsListContentNavigationAction() {
    // Only the icon is passed, so nothing here handles a tap.
    RowAction(icon = ActionIcon.NAVIGATION)
}
