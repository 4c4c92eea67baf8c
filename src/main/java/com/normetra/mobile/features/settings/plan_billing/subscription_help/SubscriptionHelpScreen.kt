/*
 * Renders a subscription help page: a toolbar, then either a loading spinner or a scrollable list
 * of help rows, depending on the view model's UI state. SubscriptionHelpRoute collects that state
 * and wraps everything in ContentfulStringProvider so the title and rows can resolve their text.
 * It wraps each row action so the view model is told first and the caller's navigation callback
 * runs second. SubscriptionHelpScreen is stateless: it receives the loaded state plus
 * zero-argument click handlers and builds the rows from them, while LoadingState centres a spinner
 * while data is pending.
 */
package com.normetra.mobile.features.settings.plan_billing.subscription_help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowChevron
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.data.usecase.LiveChatType
import com.normetra.mobile.data.usecase.LiveChatUri

/**
 * Binds the view model to the screen. The caller supplies navigation callbacks, two of which take
 * a LiveChatUri chosen here from the loaded state.
 */
@Composable
fun SubscriptionHelpRoute(
    onLiveChatClicked: (LiveChatUri) -> Unit,
    onCallCustomerSupportClicked: () -> Unit,
    onMoveToANewAddressClicked: () -> Unit,
    onAskATechQuestionClicked: (LiveChatUri) -> Unit,
    onManageMySubscriptionClicked: () -> Unit,
    onUpdateBillingInformationClicked: () -> Unit,
    onExitPressed: () -> Unit,
    onBackPressed: () -> Unit,
    subscriptionHelpViewModel: SubscriptionHelpViewModel,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen recomposes from the latest uiState only while it is visible.
    val state = subscriptionHelpViewModel.uiState.collectAsStateWithLifecycle()
    // The contentfulString calls in the toolbar and rows depend on this provider, so it must
    // enclose the whole Scaffold.
    ContentfulStringProvider {
        // The close icon reports the exit to the view model before calling onExitPressed. The back
        // arrow calls onBackPressed without notifying the view model.
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    title = contentfulString(R.string.contentful_588TyMrL4P8d43lDwKcCu1).toString(),
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onBackPressed,
                    onCloseIconClick = {
                        subscriptionHelpViewModel.onSubscriptionHelpedExited()
                        onExitPressed()
                    },
                )
            },
            containerColor = SsTheme.colors.bgPageVar,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(it),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The current uiState is read on each recomposition, so a switch from Loading
                    // to Loaded swaps the spinner for the row list.
                    when (val uiState = state.value) {
                        is SubscriptionHelpUiState.Loaded -> {
                            // Tech questions only go to live chat for the loyalty chat type
                            val liveChatUri = if (uiState.chatType == LiveChatType.LOYALTY) {
                                uiState.liveChatUri
                            } else {
                                // For any chat type other than LOYALTY, the caller gets an
                                // explicit Unavailable value instead of the loaded URI.
                                LiveChatUri.Unavailable
                            }

                            // Each handler notifies the view model first, then calls the route's
                            // callback. The live chat row passes uiState.liveChatUri as loaded,
                            // while the tech question row passes the chat-type-dependent
                            // liveChatUri chosen above.
                            SubscriptionHelpScreen(
                                uiState = uiState,
                                onLiveChatClicked = {
                                    subscriptionHelpViewModel.onLiveChatClicked()
                                    onLiveChatClicked(uiState.liveChatUri)
                                },
                                onCallCustomerSupportClicked = {
                                    subscriptionHelpViewModel.onCallCustomerSupportClicked()
                                    onCallCustomerSupportClicked()
                                },
                                onMoveToANewAddressClicked = {
                                    subscriptionHelpViewModel.onMoveToANewAddressClicked()
                                    onMoveToANewAddressClicked()
                                },
                                onAskATechQuestionClicked = {
                                    subscriptionHelpViewModel.onAskATechQuestionClicked()
                                    onAskATechQuestionClicked(liveChatUri)
                                },
                                onUpdateBillingInformationClicked = {
                                    subscriptionHelpViewModel.onUpdateBillingInformationClicked()
                                    onUpdateBillingInformationClicked()
                                },
                                onManageMySubscriptionClicked = {
                                    subscriptionHelpViewModel.onManageMySubscriptionClicked()
                                    onManageMySubscriptionClicked()
                                }
                            )
                        }

                        is SubscriptionHelpUiState.Loading -> {
                            // During Loading only the spinner is shown, so no rows or click
                            // handlers exist yet.
                            LoadingState()
                        }
                    }
                }
            }
        )
    }
}

/**
 * Takes only the Loaded state, so callers must handle Loading themselves, as the route does.
 */
@Composable
fun SubscriptionHelpScreen(
    uiState: SubscriptionHelpUiState.Loaded,
    onLiveChatClicked: () -> Unit,
    onCallCustomerSupportClicked: () -> Unit,
    onMoveToANewAddressClicked: () -> Unit,
    onAskATechQuestionClicked: () -> Unit,
    onUpdateBillingInformationClicked: () -> Unit,
    onManageMySubscriptionClicked: () -> Unit,
) {
    // This column scrolls on its own, so the rows stay reachable when they are taller than the
    // space left inside the Scaffold padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionViewGroup {
            // Each row is a pair of a string resource ID and a click handler, listed in display
            // order. Adding or reordering a row means editing only this list.
            val rows = buildList {
                // The live chat row is the only optional one. With showChatSupport false the list
                // has five rows; otherwise it has six, with chat first.
                if (uiState.showChatSupport) {
                    add(R.string.contentful_68uB1giF5LmkAsinFzamtW to onLiveChatClicked)
                }
                add(R.string.contentful_5oPGRLBY8r4woN28d6HyjA to onCallCustomerSupportClicked)
                add(R.string.contentful_qdtYE0MjlWBrzgNMfMxZW to onAskATechQuestionClicked)
                add(R.string.contentful_74rF8Lhmbh9yZYwe1dhnDj to onMoveToANewAddressClicked)
                add(R.string.contentful_11fMzhG3cciNqQ7EZEY7B4 to onUpdateBillingInformationClicked)
                add(R.string.contentful_44lslIVrc9KmdYutimezhX to onManageMySubscriptionClicked)
            }

            // Each pair is destructured into its title resource and handler. Every row resolves
            // its title through contentfulString and shows a chevron.
            rows.forEach { (titleRes, onClick) ->
                RowComponent(
                    title = {
                        RowTitle(title = contentfulString(titleRes).toString())
                    },
                    rightDetail = {
                        RowChevron()
                    },
                    onClick = onClick,
                )
            }
        }
    }
}

/**
 * Private placeholder shown in place of the rows while the state is Loading.
 */
@Composable
private fun LoadingState(
    modifier: Modifier = Modifier,
) {
    // fillMaxSize plus Center alignment places the spinner in the middle of the content area.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        AppLoadingSpinner()
    }
}
