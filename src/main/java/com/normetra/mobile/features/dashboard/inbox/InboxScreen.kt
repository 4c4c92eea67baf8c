/*
 * Renders the inbox screen. A stateful entry point collects the view model's UI state and hands it
 * to a stateless overload, which shows a loading, error, empty or list layout. The list reports
 * its first and last visible item indexes through a callback wired to the view model. Once loading
 * is over, state changes are debounced for 150 ms before the view model marks relevant items as
 * viewed. Opening a message calls the caller's handler first and then notifies the view model;
 * previews render each layout with two sample messages.
 */
package com.normetra.mobile.features.dashboard.inbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.lists.inbox_message.InboxMessage
import com.normetra.mobile.compose_ui.blueprint.lists.inbox_message.InboxMessageIcon
import com.normetra.mobile.compose_ui.blueprint.lists.inbox_message.InboxMessageState
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import com.normetra.mobile.core.models.CharSequenceHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import org.koin.compose.viewmodel.koinViewModel
import kotlin.time.Duration.Companion.milliseconds

/**
 * Stateful overload: resolves the view model through Koin by default and adapts its methods to the
 * callbacks of the stateless overload below.
 */
@Composable
fun InboxScreen(
    modifier: Modifier = Modifier,
    model: InboxViewModel = koinViewModel(),
    onMessageClicked: (InboxMessageData) -> Unit,
    onBackPressed: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so
    // uiState stops updating while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Debounced reaction to UI state changes
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this pipeline starts once and survives recompositions. snapshotFlow
        // emits each new state, and states seen while loading are dropped. Debounce lets a state
        // through only after 150 ms with no newer one. For example, two states 100 ms apart
        // produce one markRelevantInboxItemsAsViewed call, 150 ms after the second.
        snapshotFlow { uiState }
            .filter { !uiState.isLoading }
            .debounce(150.milliseconds)
            .collectLatest { data ->
                model.markRelevantInboxItemsAsViewed()
            }
    }

    // The click lambda forwards to the caller's handler before calling model.onMessageOpened.
    // Visible-range updates go straight to the view model through a function reference.
    InboxScreen(
        modifier = modifier,
        uiState = uiState,
        onMessageClicked = { message ->
            onMessageClicked(message)
            model.onMessageOpened(message)
        },
        updateVisibleMessages = model::updateVisibleMessages,
        onBackPressed = onBackPressed
    )
}

/**
 * Stateless overload that takes plain state and callbacks, so previews can drive it.
 * updateVisibleMessages defaults to a no-op.
 */
@Composable
fun InboxScreen(
    modifier: Modifier = Modifier,
    uiState: InboxUiState,
    onMessageClicked: (InboxMessageData) -> Unit,
    updateVisibleMessages: (startIndex: Int, endIndex: Int) -> Unit = { _: Int, _: Int -> },
    onBackPressed: () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { scaffoldPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding)
        ) {
            // Branch order matters. Loading wins over error, and error wins over empty, so a
            // failed load with no messages shows the error text. Only a state that is not loading,
            // not in error and has messages reaches the list.
            when {
                uiState.isLoading -> LoadingDialog(text = stringResource(R.string.settings_loading_message))
                uiState.isErrorLoading -> ErrorInboxScreen()
                uiState.inboxMessages.isEmpty() -> EmptyInboxScreen()
                else -> InboxContent(
                    messages = uiState.inboxMessages,
                    unreadMessageCount = uiState.unreadMessageCount,
                    onMessageClicked = onMessageClicked,
                    onUpdateVisibleMessages = updateVisibleMessages
                )
            }
        }
    }
}

@Composable
internal fun ErrorInboxScreen(
    modifier: Modifier = Modifier
) {
    // Padded only at the sides and not vertically centred, so the headline sits at the top of the
    // available area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = SsTheme.spacing.m,
                end = SsTheme.spacing.m
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeadlineMediumText(
            text = stringResource(R.string.oops_something_went_wrong)
        )
        // Gap between headline and body uses the extra-small spacing token, the same gap used in
        // the empty state.
        Spacer(modifier = Modifier.height(SsTheme.spacing.xs))
        BodyLargeText(
            text = stringResource(R.string.error_loading_inbox_messages_message),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
internal fun EmptyInboxScreen(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(SsTheme.spacing.m),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative icon: the null contentDescription keeps accessibility services from
        // announcing it.
        Icon(
            painter = painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_celebration),
            contentDescription = null,
            modifier = Modifier
                .size(56.dp),
            tint = SsTheme.colors.shapeInfo
        )
        Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        HeadlineMediumText(
            text = stringResource(R.string.you_re_all_caught_up)
        )
        Spacer(modifier = Modifier.height(SsTheme.spacing.xs))
        BodyLargeText(
            text = stringResource(R.string.empty_inbox_body_text),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun InboxContent(
    modifier: Modifier = Modifier,
    messages: List<InboxMessageData>,
    unreadMessageCount: Int,
    onMessageClicked: (InboxMessageData) -> Unit,
    onUpdateVisibleMessages: (startIndex: Int, endIndex: Int) -> Unit
) {
    // Context is needed by RichTextParser to turn each subject and body into styled text.
    val context = LocalContext.current

    // Remembered across recompositions; it also keys the effect below, so the collector restarts
    // only if a new state object is created.
    val listState = rememberLazyListState()

    // Update list of visible message data
    LaunchedEffect(listState) {
        // Emits whenever the set of visible items changes. The indexes are LazyColumn positions
        // and include the header at position 0, so messages[i] sits at position i + 1. With the
        // header and three messages on screen the callback receives (0, 3); an empty visible list
        // gives (0, 0).
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect {
                val updatedStart = it.firstOrNull()?.index ?: 0
                val updatedEnd = it.lastOrNull()?.index ?: 0

                onUpdateVisibleMessages(updatedStart, updatedEnd)
            }
    }

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState
    ) {
        // Header row is the first list item, so it scrolls away with the messages instead of
        // staying pinned.
        item {
            Row(
                modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TitleLargeText(text = stringResource(R.string.inbox))

                // The unread pill is shown only for a positive count; zero or a negative value
                // hides it along with its spacer.
                if (unreadMessageCount > 0) {
                    Spacer(modifier = Modifier.size(SsTheme.spacing.s))
                    Pill(
                        text = unreadMessageCount.toString(),
                        use = Use.Alert
                    )
                }
            }
        }

        // Items are emitted by position without keys, so row identity follows the index when the
        // list changes.
        items(messages.count()) { index ->
            val message = messages[index]
            InboxMessage(
                subject = RichTextParser.parseRichText(message.subject.getValue(), context),
                message = RichTextParser.parseRichText(message.message.getValue(), context),
                date = message.date.inboxFormat().getValue(),
                state = message.state,
                icon = message.icon,
                onClick = { onMessageClicked(message) }
            )
            // A divider follows every message, including the last one.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                color = SsTheme.colors.borderLow
            )
        }
    }
}

@Preview
@Composable
private fun PreviewInboxContent() {
    // Two sample messages, one unopened with the alert icon and one opened with the info icon,
    // timed at the start of their day in the device's zone.
    val datas = listOf(
        InboxMessageData(
            messageId = "1",
            subject = CharSequenceHolder.Value("Sample Subject 1"),
            message = CharSequenceHolder.Value("Sample message content 1"),
            date = LocalDate(2024, 1, 1).atStartOfDayIn(timeZone = TimeZone.currentSystemDefault()),
            state = InboxMessageState.UNOPENED,
            icon = InboxMessageIcon.ALERT,
            source = InboxMessageSource.AppCommunications
        ),
        InboxMessageData(
            messageId = "2",
            subject = CharSequenceHolder.Value("Sample Subject 2"),
            message = CharSequenceHolder.Value("Sample message content 2"),
            date = LocalDate(2024, 1, 2).atStartOfDayIn(timeZone = TimeZone.currentSystemDefault()),
            state = InboxMessageState.OPENED,
            icon = InboxMessageIcon.INFO,
            source = InboxMessageSource.AppCommunications
        )
    )
    SsTheme {
        // Previews the list alone on the page background; an unread count of 0 leaves the header
        // without a pill.
        InboxContent(
            modifier = Modifier.background(SsTheme.colors.bgPageVar),
            messages = datas,
            unreadMessageCount = 0,
            onMessageClicked = {},
            onUpdateVisibleMessages = { _: Int, _: Int -> }
        )
    }
}

@Preview
@Composable
private fun PreviewEmptyInboxScreen() {
    SsTheme {
        // Previews the empty state under the app theme.
        EmptyInboxScreen()
    }
}

@Preview
@Composable
private fun PreviewErrorInboxScreen() {
    SsTheme {
        // Previews the error state under the app theme.
        ErrorInboxScreen()
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewInboxScreen() {
    // Same samples as the list preview, except the second message uses the engagement icon.
    val datas = listOf(
        InboxMessageData(
            messageId = "1",
            subject = CharSequenceHolder.Value("Sample Subject 1"),
            message = CharSequenceHolder.Value("Sample message content 1"),
            date = LocalDate(2024, 1, 1).atStartOfDayIn(timeZone = TimeZone.currentSystemDefault()),
            state = InboxMessageState.UNOPENED,
            icon = InboxMessageIcon.ALERT,
            source = InboxMessageSource.AppCommunications
        ),
        InboxMessageData(
            messageId = "2",
            subject = CharSequenceHolder.Value("Sample Subject 2"),
            message = CharSequenceHolder.Value("Sample message content 2"),
            date = LocalDate(2024, 1, 2).atStartOfDayIn(timeZone = TimeZone.currentSystemDefault()),
            state = InboxMessageState.OPENED,
            icon = InboxMessageIcon.ENGAGEMENT,
            source = InboxMessageSource.AppCommunications
        )
    )
    SsTheme {
        // Previews the whole screen through the stateless overload. isLoading is not passed, so
        // the branch shown depends on its default. When the list branch is reached, the count of 1
        // shows the alert pill.
        InboxScreen(
            uiState = InboxUiState(
                isErrorLoading = false,
                inboxMessages = datas,
                unreadMessageCount = 1
            ),
            onMessageClicked = {},
            onBackPressed = {}
        )
    }
}
