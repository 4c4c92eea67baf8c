/*
 * Shows a save offer to a user who is cancelling: a card that leads to live chat, a button to go
 * on cancelling, and back and close icons in the toolbar. The public composable gets its view
 * model, reports the screen view once and collects the UI state. It wraps the caller's navigation
 * callbacks so each choice is reported to the view model before navigation happens. The private
 * composable only renders state and forwards clicks, so the preview can drive it with fixed state
 * and empty lambdas.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.data.usecase.CancelPhoneStatus
import com.normetra.mobile.data.usecase.LiveChatUri
import com.normetra.mobile.features.upsell.UpgradeCard
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point. The view model defaults to one resolved through Koin, and the four
 * callbacks leave all navigation to the caller.
 */
@Composable
fun CancelSubscriptionSaveOfferScreen(
    viewModel: CancelSubscriptionSaveOfferViewModel = koinViewModel(),
    onCancelClicked: () -> Unit,
    onLiveChatClicked: (LiveChatUri, CancelPhoneStatus) -> Unit,
    onCloseClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // Keyed on Unit, so the view is reported when the screen enters composition, not on every
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.onScreenViewed()
    }

    // Collected only while the lifecycle is at least started. The click lambdas below read this
    // delegated value when they run, so they use the latest state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Each wrapper reports to the view model first and then calls the caller's callback. Back is
    // passed straight through with no report, while close reports an exit.
    CancelSubscriptionSaveOfferScreen(
        state = uiState,
        onCancelClicked = {
            viewModel.onSaveOfferClicked(acceptOffer = false)
            onCancelClicked()
        },
        // The passed URI is ignored; the current state supplies both the chat URI and the phone status
        onLiveChatClicked = {
            viewModel.onSaveOfferClicked(acceptOffer = true)
            onLiveChatClicked(uiState.liveChatUri, uiState.cancelPhoneStatus)
        },
        onCloseClicked = {
            viewModel.onScreenExited()
            onCloseClicked()
        },
        onBackClicked = onBackClicked
    )
}

@Composable
private fun CancelSubscriptionSaveOfferScreen(
    state: CancelSubscriptionSaveOfferUiState,
    onCancelClicked: () -> Unit,
    onLiveChatClicked: (LiveChatUri) -> Unit,
    onCloseClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // Gives the contentfulString lookups below the context they rely on, so it has to enclose all
    // of them.
    ContentfulStringProvider {
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onBackClicked,
                    onCloseIconClick = onCloseClicked
                )
            },
            contentColor = SsTheme.colors.bgPageVar
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(SsTheme.spacing.m)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(SsTheme.spacing.m))
                // The card's button is the live chat path. It sends the state's chat URI upward,
                // but the public wrapper ignores that value and reads its own state instead.
                UpgradeCard(
                    title = contentfulString(R.string.contentful_7I0xZzwsWSASNKQ5YNCkxB),
                    body = contentfulString(R.string.contentful_2tKMOXnwkb1qIz3BpvwCYG),
                    imageResource = LocalImageResource(R.drawable.il_save_offer_asset),
                    buttonText = contentfulString(R.string.contentful_4yUVSM4mFWTcbtuarDMC5k).toString(),
                    onClick = { onLiveChatClicked(state.liveChatUri) }
                )
                Spacer(modifier = Modifier.weight(1f))
                // Tertiary action that calls onCancelClicked, which the public wrapper first
                // reports to the view model as a declined offer.
                Button(
                    text = contentfulString(R.string.contentful_1IIx3I7sEHYAVR21h75kzA),
                    onClick = onCancelClicked,
                    hierarchy = Button.Hierarchy.Tertiary,
                    use = Button.Use.Action
                )
            }
        }
    }
}

/**
 * Renders the stateless layout with live chat unavailable and a default phone status, and every
 * callback does nothing.
 */
@Preview
@Composable
private fun CancelSubscriptionSaveOfferScreenPreview() {
    SsTheme {
        CancelSubscriptionSaveOfferScreen(
            state = CancelSubscriptionSaveOfferUiState(
                liveChatUri = LiveChatUri.Unavailable,
                cancelPhoneStatus = CancelPhoneStatus()
            ),
            onCancelClicked = {},
            onLiveChatClicked = {},
            onCloseClicked = {},
            onBackClicked = {}
        )
    }
}
