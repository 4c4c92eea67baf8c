/*
 * Stacks four sample inbox messages in one column on the page-variant background, with an inset
 * divider after each one. The samples mix the OPENED and UNOPENED states, three icons and one call
 * that leaves the icon to its default. All text is fixed and every click handler is a no-op.
 */
package com.normetra.mobile.compose_ui.blueprint.lists.inbox_message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun InboxMessageSamples() {
    // The background modifier is on the column, so it colors the whole stack, dividers included.
    // Top arrangement with Start alignment stacks the rows from the top edge with their starts
    // flush.
    Column(
        modifier = Modifier.background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the only sample given OPENED; the three below all pass UNOPENED.
        InboxMessage(
            subject = "Set Up Multi-Factor Authentication",
            message = "Homewarden requires Multi-Factor Authentication to provide added security for your account.",
            date = "Today",
            state = InboxMessageState.OPENED,
            icon = InboxMessageIcon.ALERT,
            onClick = {}
        )
        // Padding on the divider shortens the line by spacing.m at each side, so it doesn't span
        // the full column width.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
            color = SsTheme.colors.borderLow
        )
        InboxMessage(
            subject = "Confirm Address and Phone Numbers",
            message = "Missing or incorrect information may delay or prevent emergency dispatch. Confirm your address and contact numbers so we can alert you and dispatch emergency services in an emergency.",
            date = "Yesterday",
            state = InboxMessageState.UNOPENED,
            icon = InboxMessageIcon.INFO,
            onClick = {}
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
            color = SsTheme.colors.borderLow
        )
        // This has the same text and state as the sample above; only the icon changes, from INFO
        // to ENGAGEMENT.
        InboxMessage(
            subject = "Confirm Address and Phone Numbers",
            message = "Missing or incorrect information may delay or prevent emergency dispatch. Confirm your address and contact numbers so we can alert you and dispatch emergency services in an emergency.",
            date = "Yesterday",
            state = InboxMessageState.UNOPENED,
            icon = InboxMessageIcon.ENGAGEMENT,
            onClick = {}
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
            color = SsTheme.colors.borderLow
        )
        // No icon argument is passed, so this call takes whatever default InboxMessage declares
        // for that parameter.
        InboxMessage(
            subject = "Save Homewarden Monitoring Number",
            message = "It is important to add this number to your contacts now so you'll know when Homewarden calls during an emergency. We'll call you from this phone number if there is an alarm:",
            date = "Sept 4, 2023",
            state = InboxMessageState.UNOPENED,
            onClick = {}
        )
        // A divider follows the last message too, so the column ends with a line under its final
        // row.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
            color = SsTheme.colors.borderLow
        )
    }
}
