/*
 * Renders the cancel-subscription screen as a scrollable list of cancellation reasons above a
 * fixed group of contact buttons. The public composable gets its view model from Koin, collects
 * its ui state and wraps each user action so the view model is called first and the caller's
 * navigation callback second. The internal overload takes plain state and lambdas, which lets the
 * previews drive it directly. It decides whether live chat is offered from the type of the state's
 * LiveChatUri and hands the reasons and callbacks down to the private content and button
 * composables.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button.Hierarchy
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.data.usecase.CancelPhoneStatus
import com.normetra.mobile.data.usecase.LiveChatUri
import com.normetra.mobile.network.apphubservice.requests.CancelSubscriptionReason

/**
 * Stateful entry point. Each wrapper lambda reads the delegated state when it is invoked, so the
 * uri, phone status and state passed out are the values current at click time.
 */
@Composable
fun CancelSubscriptionScreen(
    viewModel: CancelSubscriptionViewModel = koinViewModel(),
    onCancelReasonSelected: (CancelSubscriptionReason, CancelSubscriptionUiState) -> Unit,
    onLiveChatClicked: (uri: LiveChatUri) -> Unit,
    onCallUsClicked: (cancelStatus: CancelPhoneStatus) -> Unit,
    onCloseClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // Keyed on Unit, so the screen view is logged when this composable enters composition and not
    // on each recomposition. Leaving and re-entering composition logs it again.
    LaunchedEffect(Unit) {
        viewModel.logScreenViewed()
    }

    // Collection pauses while the lifecycle is below STARTED, so the screen does not receive
    // updates while it is not visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Back is passed straight through with no view-model call, unlike close. Live chat is reported
    // to the view model as Primary, and call-us as Secondary together with the number to display.
    CancelSubscriptionScreen(
        uiState = state,
        onCancelReasonClicked = {
            viewModel.onCancelReasonClicked(it)
            onCancelReasonSelected(it, state)
        },
        onLiveChatClicked = {
            viewModel.onActionClicked(
                hierarchy = Hierarchy.Primary
            )
            onLiveChatClicked(state.liveChatUri)
        },
        onCallUsClicked = {
            viewModel.onActionClicked(
                hierarchy = Hierarchy.Secondary,
                phoneNumber = state.cancelPhoneStatus.numberToDisplay
            )
            onCallUsClicked(state.cancelPhoneStatus)
        },
        onCloseClicked = {
            viewModel.onCloseClicked()
            onCloseClicked()
        },
        onBackClicked = onBackClicked,
    )
}

/**
 * Live chat is offered only when liveChatUri is LiveChatUri.Available. Any other value, such as
 * Unavailable, leaves the call button as the only action.
 */
@Composable
internal fun CancelSubscriptionScreen(
    uiState: CancelSubscriptionUiState,
    onCancelReasonClicked: (reason: CancelSubscriptionReason) -> Unit,
    onLiveChatClicked: () -> Unit,
    onCallUsClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // Wraps the whole tree so the contentfulString lookups in the toolbar, list and buttons all
    // resolve inside this provider.
    ContentfulStringProvider {
        // The scaffold's padding is applied to the content so the list starts below the toolbar.
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    title = contentfulString(R.string.contentful_x4lF7RM6swxEvGVnJuVi1).toString(),
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onBackClicked,
                    onCloseIconClick = onCloseClicked,
                )
            },
            containerColor = SsTheme.colors.bgPageVar
        ) { paddingValues ->
            CancelSubscriptionContent(
                modifier = Modifier.padding(paddingValues),
                reasons = uiState.reasons,
                isLiveChatAvailable = uiState.liveChatUri is LiveChatUri.Available,
                onCancelReasonClicked = onCancelReasonClicked,
                onLiveChatClicked = onLiveChatClicked,
                onCallUsClicked = onCallUsClicked,
            )
        }
    }
}

@Composable
private fun CancelSubscriptionContent(
    modifier: Modifier,
    reasons: List<CancelSubscriptionReason>,
    isLiveChatAvailable: Boolean,
    onCancelReasonClicked: (reason: CancelSubscriptionReason) -> Unit,
    onLiveChatClicked: () -> Unit,
    onCallUsClicked: () -> Unit,
) {
    // The same scroll state feeds both the fading edge and verticalScroll, so the fade follows the
    // current scroll position.
    val scrollState = rememberScrollState()
    // Fading edge and bottom spacer are sized at 10% of the window height
    val screenHeight = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.height.toDp() }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1F) gives this column all the height left over after the buttons, so the buttons
        // stay at the bottom while only this part scrolls. For example, a 2400 px window at
        // density 3 is 800 dp tall, which makes both the fade and the bottom spacer 80 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalFadingEdge(
                    scrollState,
                    screenHeight * 0.1f,
                    SsTheme.colors.bgPageVar,
                )
                .verticalScroll(scrollState)
                .weight(1F),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
            horizontalAlignment = Alignment.Start
        ) {
            // Centred on its own line, although the column's default alignment is Start.
            TitleMediumText(
                text = contentfulString(R.string.contentful_6mLde5jMQXZw6WkR7tjqyz),
                modifier = Modifier
                    .padding(horizontal = SsTheme.spacing.s)
                    .padding(top = SsTheme.spacing.s)
                    .align(Alignment.CenterHorizontally)
            )

            SectionViewGroup {
                // One row per reason, in list order. An empty list produces an empty section, and
                // the buttons below still show.
                for (reason in reasons) {
                    // Each row captures its own reason for the click. The label comes from
                    // reason.toContentfulString, resolved through contentfulString.
                    RowComponent(
                        title = {
                            RowTitle(
                                title = contentfulString(reason.toContentfulString()).toString(),
                            )
                        },
                        rightDetail = {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                                contentDescription = null,
                            )
                        },
                        modifier = Modifier.background(SsTheme.colors.bgSurface),
                        onClick = { onCancelReasonClicked(reason) },
                    )
                }
            }
            // Trailing space the same height as the fade, so the last reason can scroll out of the
            // faded band.
            Spacer(Modifier.height(screenHeight * 0.1f))
        }

        // Placed outside the scrolling column, so the buttons stay visible whatever the scroll
        // position.
        CancelSubscriptionButtons(
            isLiveChatAvailable,
            onLiveChatClicked,
            onCallUsClicked
        )
    }
}

@Composable
private fun CancelSubscriptionButtons(
    isLiveChatAvailable: Boolean,
    onLiveChatClicked: () -> Unit,
    onCallUsClicked: () -> Unit
) {
    // With live chat available, chat is the primary button and call is the secondary one. Without
    // it, call is shown alone as the primary button.
    ButtonGroup {
        if (isLiveChatAvailable) {
            Button(
                text = contentfulString(R.string.contentful_6SffXY5ZEgX7ADiVsnZh9e),
                onClick = onLiveChatClicked,
                hierarchy = Hierarchy.Primary,
                icon = R.drawable.ic_chat_bubble,
            )
            Button(
                text = contentfulString(R.string.contentful_5xsXDpDrkkrloGyMcXAKGa),
                onClick = onCallUsClicked,
                hierarchy = Hierarchy.Secondary,
                icon = R.drawable.ic_call,
            )
        } else {
            Button(
                text = contentfulString(R.string.contentful_5xsXDpDrkkrloGyMcXAKGa),
                onClick = onCallUsClicked,
                hierarchy = Hierarchy.Primary,
                icon = R.drawable.ic_call,
            )
        }
    }
}

/**
 * All reason entries are shown, with liveChatUri and cancelPhoneStatus left at their UiState
 * defaults.
 */
@Preview(showBackground = true)
@Composable
private fun CancelSubscriptionScreenPreview() {
    SsTheme {
        CancelSubscriptionScreen(
            uiState = CancelSubscriptionUiState(
                reasons = CancelSubscriptionReason.entries
            ),
            onCancelReasonClicked = {},
            onLiveChatClicked = {},
            onCallUsClicked = {},
            onCloseClicked = {},
            onBackClicked = {}
        )
    }
}

/**
 * Forces LiveChatUri.Unavailable so the preview shows the layout with the single call button.
 */
@Preview(showBackground = true)
@Composable
private fun CancelSubscriptionScreen_LiveChatNotAvailable_Preview() {
    SsTheme {
        CancelSubscriptionScreen(
            uiState = CancelSubscriptionUiState(
                reasons = CancelSubscriptionReason.entries,
                liveChatUri = LiveChatUri.Unavailable,
                cancelPhoneStatus = CancelPhoneStatus()
            ),
            onCancelReasonClicked = {},
            onLiveChatClicked = {},
            onCallUsClicked = {},
            onCloseClicked = {},
            onBackClicked = {}
        )
    }
}
