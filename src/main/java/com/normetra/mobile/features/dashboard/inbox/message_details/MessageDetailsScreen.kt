/*
 * Shows one inbox message with up to two action buttons. The public overload collects the view
 * model's UI state and passes it, along with the view model's trigger, dismiss and analytics
 * methods, to a private stateless overload. That overload shows a loading dialog while loading. On
 * error it shows a toast and navigates back. On success it renders the message, whose buttons
 * first apply an optional dismiss, then report analytics, then route by action type. Help-sheet
 * actions use a bottom sheet whose visibility and content are held in local state.
 */
package com.normetra.mobile.features.dashboard.inbox.message_details

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulHostedHelpSheet
import com.normetra.mobile.features.dashboard.inbox.InboxMessageData
import com.normetra.mobile.features.dashboard.inbox.MessageAction
import com.normetra.mobile.features.dashboard.inbox.inboxFormat
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import org.koin.androidx.compose.koinViewModel

@Composable
fun MessageDetailsScreen(
    viewModel: MessageDetailsViewModel = koinViewModel(),
    onOpenDeepLink: (uri: Uri) -> Unit,
    onOpenWebView: (url: HttpUrl) -> Unit,
    onOpenBrowser: (url: HttpUrl) -> Unit,
    onBackPressed: () -> Unit,
) {
    // State collection pauses when the lifecycle drops below started, so the screen redraws only
    // from values collected while it is visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Navigation callbacks pass straight through, while the view model supplies the API trigger,
    // the dismiss handler and the button analytics as method references.
    MessageDetailsScreen(
        state = state,
        onOpenDeepLink = onOpenDeepLink,
        onOpenWebView = onOpenWebView,
        onOpenBrowser = onOpenBrowser,
        onTriggerApi = viewModel::onTriggerApi,
        onBackPressed = onBackPressed,
        onDismiss = viewModel::onDismiss,
        onButtonTappedAnalytics = viewModel::onActionButtonClick,
    )
}

@Composable
private fun MessageDetailsScreen(
    state: MessageDetailsUiState,
    onOpenDeepLink: (uri: Uri) -> Unit,
    onOpenWebView: (url: HttpUrl) -> Unit,
    onOpenBrowser: (url: HttpUrl) -> Unit,
    onTriggerApi: (url: HttpUrl, messageId: String) -> Unit,
    onBackPressed: () -> Unit,
    onDismiss: (InboxMessageData) -> Unit,
    onButtonTappedAnalytics: (InboxMessageData, ActionButtonTapped) -> Unit,
) {
    // This scope outlives single recompositions and is used only to run the sheet's hide
    // animation.
    val scope = rememberCoroutineScope()
    // This holds the last chosen help sheet; it is not cleared when the sheet closes and is
    // replaced the next time a panel is opened.
    val selectedPanel = remember { mutableStateOf<ContentfulHelpSheet?>(null) }
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showSheet = remember { mutableStateOf(false) }
    // The panel is stored before the flag is raised, so the sheet already has content on the
    // composition that first shows it.
    val showBottomPanel = { contentfulHelpSheet: ContentfulHelpSheet ->
        selectedPanel.value = contentfulHelpSheet
        showSheet.value = true
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.inbox),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { padding ->
        when (state) {
            is MessageDetailsUiState.Loading -> {
                // While loading, the dialog stands in for page content, and the scaffold padding
                // is not used.
                LoadingDialog(
                    text = stringResource(id = R.string.settings_loading_message),
                )
            }
            is MessageDetailsUiState.Error -> {
                // The context is read here because composition locals cannot be read inside the
                // effect's coroutine.
                val context = LocalContext.current
                // The toast and onBackPressed run in an effect keyed on the state, so they fire
                // once per Error state and not again on recomposition.
                LaunchedEffect(state) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                    onBackPressed()
                }
            }
            is MessageDetailsUiState.Success -> {
                // Each message-level callback closes over state.message, so the content needs no
                // message argument. For a trigger-API action, the view model is called with the
                // URL and messageId, and the screen then goes back at once without waiting for the
                // call.
                MessagePageContent(
                    modifier = Modifier.padding(padding),
                    success = state,
                    onOpenDeepLink = onOpenDeepLink,
                    onOpenWebView = onOpenWebView,
                    onOpenBrowser = onOpenBrowser,
                    onOpenBottomPanel = showBottomPanel,
                    onClose = onBackPressed,
                    onTriggerApi = { url -> onTriggerApi(url, state.message.messageId); onBackPressed() },
                    onDismiss = { onDismiss(state.message) },
                    onButtonTappedAnalytics = { actionButtonTapped -> onButtonTappedAnalytics(state.message, actionButtonTapped) },
                )
            }
        }
    }

    // The sheet is in composition only while this flag is true; a swipe or outside tap clears the
    // flag through onDismissRequest.
    if (showSheet.value) {
        BottomPanel(
            sheetState = sheetState,
            onDismissRequest = {
                showSheet.value = false
            },
        ) {
            // If no panel has been chosen, the sheet opens with no content.
            selectedPanel.value?.let {
                ContentfulHostedHelpSheet(
                    helpSheet = it,
                ) {
                    // The flag is cleared only after the hide animation finishes and the sheet
                    // reports not visible, so an interrupted hide does not remove a sheet that is
                    // still showing.
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            showSheet.value = false
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders the scrolling message body above a fixed button group and turns each button tap into a
 * MessageAction dispatch.
 */
@Composable
private fun MessagePageContent(
    modifier: Modifier = Modifier,
    success: MessageDetailsUiState.Success,
    onOpenDeepLink: (uri: Uri) -> Unit,
    onOpenWebView: (url: HttpUrl) -> Unit,
    onOpenBrowser: (url: HttpUrl) -> Unit,
    onOpenBottomPanel: (panel: ContentfulHelpSheet) -> Unit,
    onClose: () -> Unit,
    onTriggerApi: (url: HttpUrl) -> Unit,
    onDismiss: () -> Unit,
    onButtonTappedAnalytics: (ActionButtonTapped) -> Unit,
) {
    val context = LocalContext.current
    // Steps run in a fixed order: optional dismiss, then analytics, then navigation. For a primary
    // TriggerApi action with shouldDismiss true, the screen calls onDismiss(message), reports
    // PRIMARY, calls onTriggerApi(url, messageId) and then onBackPressed.
    val clickHandler = { action: MessageAction, button: ActionButtonTapped ->
        if (action.shouldDismiss) {
            onDismiss()
        }
        onButtonTappedAnalytics(button)
        when (action) {
            is MessageAction.OpenDeepLink -> onOpenDeepLink(action.uri)
            is MessageAction.OpenBrowser -> onOpenBrowser(action.url)
            is MessageAction.OpenWebView -> onOpenWebView(action.url)
            is MessageAction.OpenBottomPanel -> onOpenBottomPanel(action.panel)
            is MessageAction.Close -> onClose()
            is MessageAction.TriggerApi -> onTriggerApi(action.url)
        }
    }

    // The inner column takes all height left over after the button group and scrolls, so the
    // buttons stay pinned below a long message.
    Column(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = SsTheme.spacing.m,
                    top = SsTheme.spacing.s,
                    end = SsTheme.spacing.m,
                )
                .verticalScroll(rememberScrollState()),
        ) {
            HeadlineMediumText(text = success.message.subject.value)
            BodySmallBoldText(text = success.message.date.inboxFormat().value)
            Spacer(modifier = Modifier.height(SsTheme.spacing.m))
            // The message text is parsed as rich text with the current context before display, not
            // shown as plain text.
            BodyMediumText(RichTextParser.parseRichText(success.message.message.value, context))
        }
        // Each button is drawn only when its action is non-null, so the group can hold two
        // buttons, one, or none.
        ButtonGroup {
            success.primaryAction?.let { action ->
                Button(
                    text = action.text,
                    onClick = { clickHandler(action, ActionButtonTapped.PRIMARY) },
                )
            }
            success.secondaryAction?.let { action ->
                Button(
                    text = action.text,
                    hierarchy = Button.Hierarchy.Secondary,
                    onClick = { clickHandler(action, ActionButtonTapped.SECONDARY) },
                )
            }
        }
    }
}

@Preview
@Composable
private fun MessagePageContentPreview() {
    SsTheme {
    }
}
