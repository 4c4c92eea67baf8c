/*
 * Shows the cancel-subscription confirmation page and connects it to its view model. The stateful
 * overload collects the view model's UI state and reports the screen view. It turns the first
 * pending event into navigation and lays loading and error dialogs over the stateless layout. The
 * stateless overload only draws the toolbar, the explanatory text and the confirm button, handing
 * every click back through callbacks. That lets the preview render it without a view model.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString

@Suppress("ModifierMissing")
@Composable
fun CancelSubscriptionConfirmScreen(
    viewModel: CancelSubscriptionConfirmViewModel,
    onCancelClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onScreenViewed fires when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onScreenViewed()
    }

    // Restarts on every new uiState and handles only the first queued event in each pass. The
    // event goes back to handleEvent after navigating, and if that changes uiState the effect runs
    // again for any next event.
    LaunchedEffect(uiState) {
        uiState.events.firstOrNull()?.let { event ->
            when (event) {
                CancelSubscriptionConfirmEvent.CancelRequestSuccess -> {
                    // The caller's onCancelClicked runs only here, after a successful request, not
                    // when the button is pressed.
                    onCancelClicked()
                    viewModel.handleEvent(event)
                }
            }
        }
    }

    // The button starts onCancelRequest instead of navigating. Close tells the view model through
    // onExit before leaving, while back leaves with no view model call.
    CancelSubscriptionConfirmScreen(
        onCancelClicked = { viewModel.onCancelRequest() },
        onCloseClicked = {
            viewModel.onExit()
            onCloseClicked()
        },
        onBackClicked = onBackClicked
    )

    // The dialogs come after the page content so they draw above it. If isLoading and isError are
    // both true, both are shown.
    if (uiState.isLoading) {
        LoadingDialog()
    }

    if (uiState.isError) {
        CancelSubscriptionErrorDialog(onClick = { viewModel.onErrorDialogDismissed() })
    }
}

@Composable
@VisibleForTesting
internal fun CancelSubscriptionConfirmScreen(
    onCancelClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // Every contentfulString lookup in this layout sits inside this provider block.
    ContentfulStringProvider {
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    title = contentfulString(R.string.contentful_x4lF7RM6swxEvGVnJuVi1).toString(),
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onBackClicked,
                    onCloseIconClick = onCloseClicked
                )
            },
            contentColor = SsTheme.colors.bgPageVar
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(SsTheme.spacing.m)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // These three text blocks and the button all take their copy from
                // contentful-backed string resources, so the wording is not written in this file.
                BodyMediumText(
                    text = contentfulString(R.string.contentful_2kvaVPcOm5eJnEtE6TdGYw),
                    modifier = Modifier.padding(
                        top = SsTheme.spacing.s,
                        bottom = SsTheme.spacing.xs
                    )
                )
                BodyMediumBoldText(
                    text = contentfulString(R.string.contentful_2XPUQqUC3XdaKOZw1Ec3MP),
                    modifier = Modifier.padding(
                        top = SsTheme.spacing.m,
                        bottom = SsTheme.spacing.xs
                    )
                )
                BodyMediumText(text = contentfulString(R.string.contentful_55gnBpylXmcmE3bg74oX9h))
                Spacer(modifier = Modifier.weight(1f))
                Button(
                    contentfulString(R.string.contentful_360nCjKW2KJWyWTqEaTnbw),
                    onClick = onCancelClicked
                )
            }
        }
    }
}

@Composable
private fun CancelSubscriptionErrorDialog(
    onClick: () -> Unit
) {
    // The OK button and the dismiss request share one handler, so tapping outside or pressing back
    // clears the error just like OK.
    InfoDialog(
        headline = stringResource(R.string.something_went_wrong),
        body = stringResource(R.string.please_try_again_later),
        buttons = { Button(text = stringResource(R.string.okay), onClick = onClick) },
        onDismissRequest = onClick
    )
}

@Preview(showBackground = true)
@Composable
private fun CancelSubscriptionConfirmScreenPreview() {
    // Wrapped in SsTheme because the layout reads SsTheme colors and spacing.
    SsTheme {
        CancelSubscriptionConfirmScreen(
            onCancelClicked = {},
            onCloseClicked = {},
            onBackClicked = {}
        )
    }
}
