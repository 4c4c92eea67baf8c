/*
 * Renders one fixed sample of the message details page. The lambda builds an unopened message, a
 * primary action that opens a web view and a secondary action that closes. It wraps these three
 * values in a Success state. That state then goes to MessagePageContent, which sits in a full-size
 * box filled with the theme's page background and aligned to the top start.
 */
package com.normetra.mobile.features.dashboard.inbox.message_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.blueprint.lists.inbox_message.InboxMessageState
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.dashboard.inbox.InboxMessageData
import com.normetra.mobile.features.dashboard.inbox.InboxMessageSource
import kotlin.time.Clock
import okhttp3.HttpUrl.Companion.toHttpUrl

// Sample message page with placeholder data and no-op callbacks
private val samplePageLambda = @Composable { 
Box(modifier = Modifier
.fillMaxSize()
.background(SsTheme.colors.bgPageVar), contentAlignment = Alignment.TopStart) {
                // The date comes from Clock.System.now(), so it is the current time each time this
                // lambda runs, not a fixed value.
                val mockMessage = InboxMessageData(
                    id = "sample-id",
                    subject = CharSequenceHolder.Value("Sample Subject"),
                    content = CharSequenceHolder.Value("This is a sample message content."),
                    date = Clock.System.now(),
                    state = InboxMessageState.UNOPENED,
                    kind = null,
                    source = InboxMessageSource.AppCommunications
                )
                // OkHttp's toHttpUrl throws IllegalArgumentException on a string that is not a
                // valid http or https URL, so this literal must stay well formed.
                val mockPrimary = com.normetra.mobile.features.dashboard.inbox.MessageAction.OpenWebView(
                    text = "Primary Action",
                    shouldDismiss = true,
                    url = "https://www.home-alarms.example".toHttpUrl()
                )
                // The two sample actions differ in shouldDismiss, true for the primary and false
                // for the secondary, so both settings appear on the page.
                val mockSecondary = com.normetra.mobile.features.dashboard.inbox.MessageAction.Close(
                    text = "Secondary Action",
                    shouldDismiss = false
                )
                val mockState = MessageDetailsUiState.Success(
                    message = mockMessage,
                    primaryAction = mockPrimary,
                    secondaryAction = mockSecondary
                )

                // Every callback here is an empty lambda, so taps on links, buttons, help or back
                // in this sample do nothing.
                MessagePageContent(
                    uiState = mockState,
                    onLinkClicked = {},
                    onPrimaryAction = {},
                    onSecondaryAction = {},
                    onHelpSheetClicked = {},
                    onMetricsLinkClicked = { },
                    onBack = {},
                    onMetricsScreenViewed = {},
                    onMetricsActionButtonTapped = {}
                )
            }
}
