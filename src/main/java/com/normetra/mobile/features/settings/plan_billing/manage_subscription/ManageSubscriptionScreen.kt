/*
 * Shows the manage-subscription page: a spinner while the view model is loading, then option rows
 * and support buttons once its state is loaded. Each tap is reported to the view model before it
 * is handed to a navigation callback supplied by the caller. Cancelling does not happen directly:
 * it opens a reauthentication activity for a result. A success hands the loaded state onward. A
 * failure is stored in local state that drives an error dialog drawn over the page and cleared by
 * that dialog's button.
 */
package com.normetra.mobile.features.settings.plan_billing.manage_subscription

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.core.extensions.getActivity
import com.normetra.mobile.data.usecase.CancelPhoneStatus
import com.normetra.mobile.data.usecase.LiveChatUri
import com.normetra.mobile.features.login.auth0.LoginFailureReason
import com.normetra.mobile.features.login.auth0.LoginLandingActivity
import org.koin.compose.viewmodel.koinViewModel

/**
 * Connects the view model to the screen and leaves all navigation to the caller's lambdas. The
 * view model comes from Koin unless one is passed in, for example from a test.
 */
@Composable
fun ManageSubscriptionRoute(
    onLiveChatClicked: (LiveChatUri, CancelPhoneStatus?) -> Unit,
    onCallUsClicked: (CancelPhoneStatus) -> Unit,
    onReauthenticated: (ManageSubscriptionUiState.Loaded) -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onBackPressed: () -> Unit,
    onExitPressed: () -> Unit,
    manageSubscriptionViewModel: ManageSubscriptionViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state causes a
    // recomposition.
    val uiState by manageSubscriptionViewModel.uiState.collectAsStateWithLifecycle()
    val ctx = LocalContext.current
    // This text is later used as the intent extra key for the failure reason. It is resolved here
    // because stringResource can only be called during composition, and the result callback runs
    // outside it.
    val reauthUserCanceledText = stringResource(R.string.EXTRA_AUTHENTICATION_USER_CANCEL)
    // Null means no dialog. This is plain remember, not rememberSaveable, so a shown dialog does
    // not survive a configuration change.
    var loginFailureReason by remember {
        mutableStateOf<LoginFailureReason?>(null)
    }

    ContentfulStringProvider {
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    title = contentfulString(R.string.contentful_4bHEN7GDaBfYK3ZZiocttj).toString(),
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onBackPressed,
                    onCloseIconClick = {
                        manageSubscriptionViewModel.onManageSubscriptionHelpedExited()
                        onExitPressed()
                    },
                )
            },
            containerColor = SsTheme.colors.bgPageVar,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                // Copying the delegated property into a local val is what allows the smart cast to
                // Loaded in the branches below.
                when (val state = uiState) {
                    is ManageSubscriptionUiState.Loading -> {
                        LoadingState()
                    }

                    is ManageSubscriptionUiState.Loaded -> {
                        val liveChatUri = state.liveChatUri
                        val cancelPhoneStatus = state.cancelPhoneStatus
                        // Registered only while the state is Loaded, so the launcher exists only
                        // when the option rows that can launch it are shown. RESULT_OK counts as a
                        // successful reauthentication.
                        val startForResult = rememberLauncherForActivityResult(
                            contract = ActivityResultContracts.StartActivityForResult(),
                        ) { result: ActivityResult ->
                            if (result.resultCode == Activity.RESULT_OK) {
                                manageSubscriptionViewModel.logLoginSuccess()
                                onReauthenticated(state)
                            } else {
                                // The reauthentication page reports why it did not succeed
                                val resultReason = result.data?.getSerializableExtra(
                                    reauthUserCanceledText,
                                ) as? LoginFailureReason

                                // Stored before the branching so the dialog block below reacts to
                                // it. USER_CANCELED is stored too, but it maps to no dialog.
                                loginFailureReason = resultReason

                                // An exhaustive when over the nullable enum, so adding a
                                // LoginFailureReason value fails compilation here until it is
                                // handled. Both failure kinds go through loginFailure, while a
                                // cancel is logged as an exit.
                                when (resultReason) {
                                    LoginFailureReason.GENERAL -> {
                                        manageSubscriptionViewModel.loginFailure(LoginFailureReason.GENERAL)
                                    }

                                    LoginFailureReason.USER_CANCELED -> {
                                        manageSubscriptionViewModel.logReauthenticationExit()
                                    }

                                    LoginFailureReason.INVALID_CREDENTIALS -> {
                                        manageSubscriptionViewModel.loginFailure(LoginFailureReason.INVALID_CREDENTIALS)
                                    }

                                    null -> {}
                                }
                            }
                        }

                        // Change plan and live chat both open live chat. Only change plan passes
                        // the cancel phone status; the plain chat button passes null.
                        ManageSubscriptionScreen(
                            uiState = state,
                            onChangePlanClicked = {
                                manageSubscriptionViewModel.onManageSubscriptionOptionTapped("change_plan")
                                onLiveChatClicked(liveChatUri, cancelPhoneStatus)
                            },
                            onLiveChatClicked = {
                                onLiveChatClicked(liveChatUri, null)
                            },
                            onCallUsClicked = {
                                manageSubscriptionViewModel.onCallUsTapped("call_us", cancelPhoneStatus.numberToDisplay)
                                onCallUsClicked(cancelPhoneStatus)
                            },
                            onCancelClicked = {
                                manageSubscriptionViewModel.onManageSubscriptionOptionTapped("cancel")
                                val intent = LoginLandingActivity.launchReauthenticatePage(
                                    ctx.getActivity(),
                                )
                                startForResult.launch(intent)
                            },
                            onDeleteAccountClicked = {
                                manageSubscriptionViewModel.onManageSubscriptionOptionTapped("delete")
                                onDeleteAccountClicked()
                            },
                        )
                    }
                }
            }
        }

        // Composed after the Scaffold so the dialog draws over the page. Its button resets the
        // reason to null, which removes the dialog on the next recomposition.
        when (val reason = loginFailureReason) {
            LoginFailureReason.GENERAL -> {
                GeneralFailureDialog(
                    onClick = { loginFailureReason = null },
                )
            }

            // The location name is read by casting the current state to Loaded. This reason is
            // only set by the launcher callback, which is created in the Loaded branch.
            LoginFailureReason.INVALID_CREDENTIALS -> {
                LoginFailedDialog(
                    onClick = { loginFailureReason = null },
                    locationName = (uiState as ManageSubscriptionUiState.Loaded).locationName,
                )
            }

            LoginFailureReason.USER_CANCELED, null -> {}
        }
    }
}

/**
 * Stateless body for the loaded state: the flags in uiState decide which rows appear, and every
 * action is passed in as a lambda.
 */
@Composable
private fun ManageSubscriptionScreen(
    uiState: ManageSubscriptionUiState.Loaded,
    onChangePlanClicked: () -> Unit,
    onLiveChatClicked: () -> Unit,
    onCallUsClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    onDeleteAccountClicked: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.m),
        ) {
            SectionViewGroup {
                // Builds pairs of a label resource and a handler, and drops disabled options as
                // nulls. The order is always change plan, cancel, delete. For example, with
                // downgrade off and the other two flags on, two rows are drawn: cancel, then
                // delete. With all three off, the section is empty.
                listOfNotNull(
                    if (uiState.isDowngradeEnabled) {
                        R.string.contentful_4NuZcXxxWeWyi7gBsZV88A to onChangePlanClicked
                    } else {
                        null
                    },
                    if (uiState.isCancelEnabled) {
                        R.string.contentful_5Tz4Lugz0cBn4SreAvLDK5 to onCancelClicked
                    } else {
                        null
                    },
                    if (uiState.isDeleteAccountEnabled) {
                        R.string.contentful_2OWKOWgyTXOJldfl96q8ZU to onDeleteAccountClicked
                    } else {
                        null
                    },
                ).forEach { (labelRes, onClick) ->
                    RowComponent(
                        title = {
                            RowTitle(
                                title = contentfulString(labelRes).toString(),
                            )
                        },
                        onClick = onClick,
                        rightDetail = {
                            Icon(
                                painter = painterResource(R.drawable.ic_chevron_right),
                                contentDescription = null,
                                tint = SsTheme.colors.textSecondary,
                            )
                        },
                    )
                }
            }

            Spacer(modifier = Modifier.weight(1f))
            // The text above the support buttons is centred across the full width.
            BodyMediumBoldText(
                text = contentfulString(R.string.contentful_6A3WVaXBscJ45EyevS2eMx),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SsTheme.spacing.m,
                        end = SsTheme.spacing.m,
                        bottom = SsTheme.spacing.m,
                    )
                    .align(Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
            ) {
                // Exactly one button is ever Primary. When chat support is offered, chat is
                // Primary and call is Secondary; otherwise call alone is shown, promoted to
                // Primary.
                if (uiState.showChatSupport) {
                    Button(
                        text = contentfulString(R.string.contentful_6SffXY5ZEgX7ADiVsnZh9e),
                        onClick = {
                            onLiveChatClicked()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        icon = R.drawable.ic_chat_bubble,
                        hierarchy = Button.Hierarchy.Primary,
                    )

                    Button(
                        text = contentfulString(R.string.contentful_5xsXDpDrkkrloGyMcXAKGa),
                        onClick = {
                            onCallUsClicked()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        icon = R.drawable.ic_call,
                        hierarchy = Button.Hierarchy.Secondary,
                    )
                } else {
                    Button(
                        text = contentfulString(R.string.contentful_5xsXDpDrkkrloGyMcXAKGa),
                        onClick = {
                            onCallUsClicked()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        icon = R.drawable.ic_call,
                        hierarchy = Button.Hierarchy.Primary,
                    )
                }
            }
        }
    }
}

/**
 * Fills the available space and centres the spinner within it.
 */
@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        AppLoadingSpinner()
    }
}

/**
 * Preview with a fixed location name, to check how the formatted message lays out.
 */
@Preview
@Composable
private fun LoginFailureDialogPreview() {
    SsTheme {
        LoginFailedDialog(
            {},
            "Home",
        )
    }
}

/**
 * The location name is formatted into the message body. The single button only calls onClick,
 * which the route uses to clear the failure reason.
 */
@Composable
private fun LoginFailedDialog(onClick: () -> Unit, locationName: String) {
    InfoDialog(
        label = stringResource(id = R.string.error_text),
        headline = stringResource(R.string.login_failed),
        body = stringResource(id = R.string.login_failed_message, locationName),
        buttons = {
            Button(
                text = stringResource(R.string.try_again),
                onClick = onClick,
            )
        },
    )
}

@Preview
@Composable
private fun GeneralFailureDialogPreview() {
    SsTheme {
        GeneralFailureDialog(
            {},
        )
    }
}

/**
 * Unlike the credentials dialog, this one takes no data beyond the dismiss callback.
 */
@Composable
private fun GeneralFailureDialog(onClick: () -> Unit) {
    InfoDialog(
        label = stringResource(id = R.string.error_text),
        headline = stringResource(R.string.unexpected_error),
        body = stringResource(id = R.string.unexpected_error_try_again_later),
        buttons = {
            Button(
                text = stringResource(R.string.okay),
                onClick = onClick,
            )
        },
    )
}
