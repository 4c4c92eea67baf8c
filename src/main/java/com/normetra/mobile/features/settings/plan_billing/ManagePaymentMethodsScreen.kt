/*
 * Shows the payment methods settings page. A route composable gets the view model from Koin,
 * starts one load, and passes the collected state and navigation callbacks to a stateless screen.
 * The screen shows a loading dialog while loading. Otherwise it shows either an empty state or a
 * scrollable list of saved cards, where the card matching the current profile carries a pill, and
 * an add-card button stays at the bottom. One-shot events arrive as a list in the state: the
 * screen acts on the first one and hands it back through handleEvent, and a load failure shows a
 * snackbar and then navigates back.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import com.normetra.mobile.network.yodaservice.enums.CreditCardIssuer
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * The snackbar host defaults to a remembered instance, so a caller can pass a shared host or let
 * the route own one. Only this composable touches the view model; the screen below receives plain
 * state and lambdas.
 */
@Composable
fun ManagePaymentMethodsRoute(
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBackPressed: () -> Unit,
    onCreditCardInfoClicked: (accountUuId: String) -> Unit,
    onAddCreditCard: (String?) -> Unit,
) {
    // koinViewModel returns the instance held by the current ViewModelStoreOwner, so recomposition
    // and configuration changes reuse the same view model instead of creating a new one.
    val viewModel = koinViewModel<ManagePaymentMethodsViewModel>()
    // Collection pauses while the lifecycle is below STARTED. Reading .value below subscribes this
    // composable to recompose on every new state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load runs once per entry into composition and not on recomposition; it
    // runs again each time the route re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadPaymentMethods()
    }

    ManagePaymentMethodsScreen(
        snackBarHostState = snackbarHostState,
        uiState = uiState.value,
        handleEvent = viewModel::eventHandled,
        onBackPressed = onBackPressed,
        onCreditCardInfoClicked = onCreditCardInfoClicked,
        onAddCreditCard = onAddCreditCard,
    )
}

@Composable
fun ManagePaymentMethodsScreen(
    snackBarHostState: SnackbarHostState,
    uiState: ManagePaymentMethodsUiState,
    handleEvent: (ManagePaymentMethodsUiEvent) -> Unit,
    onBackPressed: () -> Unit,
    onCreditCardInfoClicked: (accountUuId: String) -> Unit,
    onAddCreditCard: (String?) -> Unit,
) {
    // Resolved here because stringResource is composable and cannot be called from inside the
    // coroutine that shows the snackbar.
    val failedToLoadMessage = stringResource(id = R.string.generic_error_message)
    // The snackbar runs in this scope rather than in the LaunchedEffect body. If handleEvent leads
    // to a new uiEvents list, the effect restarts and cancels its own coroutine, but a coroutine
    // launched here keeps running until the snackbar ends.
    val scope = rememberCoroutineScope()

    // Restarts whenever uiEvents changes by equality, and each run looks only at the first
    // element. With events [LoadFailed, X], LoadFailed is handled first; X is reached only when a
    // later run sees it at the head of the list.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let {
            when (it) {
                ManagePaymentMethodsUiEvent.LoadFailed -> {
                    scope.launch {
                        // showSnackbar suspends until the snackbar leaves. Both results navigate
                        // back, so a failed load always ends with the user leaving this screen.
                        when (snackBarHostState.showSnackbar(failedToLoadMessage)) {
                            SnackbarResult.Dismissed -> onBackPressed()
                            SnackbarResult.ActionPerformed -> onBackPressed()
                        }
                    }
                }
            }

            // Called for every event, including any kind the when above does not match. It runs
            // straight after the snackbar launch, not after the snackbar ends.
            handleEvent(it)
        }
    }

    // Drawn alongside the Scaffold. The body at the check below stays blank while loading, so the
    // dialog is the only content shown.
    if (uiState.isLoading) {
        LoadingDialog(stringResource(id = R.string.settings_loading_message))
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.manage_payment_methods),
                onNavigationIconClick = onBackPressed,
                hasNavigationIcon = true,
            )
        },
        snackbarHost = { SnackbarHost(snackBarHostState) { Snackbar(it) } },
        containerColor = SsTheme.colors.bgPageVar,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The weight makes this column take all height left over after the ButtonGroup, which
            // pins the add button to the bottom however many cards there are.
            Column(modifier = Modifier.weight(1f))
            {
                // Skipping the body while loading keeps the empty state from flashing before data
                // arrives. After a failed load with no profiles, the empty state shows under the
                // snackbar.
                if (!uiState.isLoading) {
                    val paymentProfiles = uiState.managePaymentMethodsData.paymentProfiles
                    if (paymentProfiles.isEmpty()) {
                        ManagePaymentMethodsEmptyState()
                    } else {
                        ManagePaymentMethodsListState(
                            currentPaymentProfile = uiState.managePaymentMethodsData.currentPaymentProfile,
                            paymentProfiles = uiState.managePaymentMethodsData.paymentProfiles,
                            onClick = { paymentProfile ->
                                onCreditCardInfoClicked(paymentProfile.paymentProfileId)
                            }
                        )
                    }
                }
            }

            ButtonGroup {
                Button(
                    text = stringResource(R.string.add_new_credit_card),
                    onClick = { onAddCreditCard(null) },
                    hierarchy = Button.Hierarchy.Primary,
                )
            }
        }
    }
}

@Composable
private fun ManagePaymentMethodsEmptyState() {
    // Text, then a 250 dp illustration centred in a full-width row. The spacers and top padding
    // set the vertical rhythm from the theme spacing scale.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(SsTheme.spacing.l))
        BodyMediumText(
            text = stringResource(R.string.no_credit_card_added),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(SsTheme.spacing.s))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SsTheme.spacing.m),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.empty_payments_icon),
                contentDescription = "Empty Payments Image",
                modifier = Modifier.size(250.dp)
            )
        }
    }
}

@Composable
private fun ManagePaymentMethodsListState(
    currentPaymentProfile: PaymentProfile?,
    paymentProfiles: List<PaymentProfile>,
    onClick: (PaymentProfile) -> Unit,
) {
    // Scrolling is applied inside the weighted column, so a long card list scrolls while the add
    // button stays visible.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        SectionViewGroup {
            // A plain forEach composes every row at once rather than lazily, which suits the short
            // lists this screen shows.
            paymentProfiles.forEach { paymentProfile ->
                val description = stringResource(
                    R.string.manage_payment_credit_card_date_preview_format,
                    paymentProfile.simpleExpDate
                )
                // When getCreditCardIcon returns null, the image slot is left empty. The modifier
                // replaces the row's spoken description with the expiry text built above.
                RowComponent(
                    image = {
                        val creditCardCompanyIcon = paymentProfile.ccType.getCreditCardIcon()
                        creditCardCompanyIcon?.let { creditCardIcon ->
                            Image(
                                painter = creditCardIcon,
                                contentDescription = "Credit Card Company Icon"
                            )
                        }
                    },
                    title = {
                        RowTitle(
                            title = stringResource(
                                R.string.manage_payment_credit_card_preview_format,
                                paymentProfile.ccType.toString(),
                                paymentProfile.lastFour
                            ),
                            pill = {
                                if (paymentProfile.paymentProfileId == currentPaymentProfile?.paymentProfileId) {
                                    // When currentPaymentProfile is null, the safe call yields
                                    // null, so no row with a non-null id gets the default pill.
                                    Pill(
                                        text = stringResource(R.string.default_credit_card),
                                        use = Use.Info,
                                    )
                                }
                            }
                        )
                    },
                    onClick = { onClick(paymentProfile) },
                    modifier = Modifier.semantics { contentDescription = description },
                )
            }
        }
    }
}

/**
 * Preview of the empty state: no profiles, not loading and no pending events, so only the message,
 * the illustration and the add button render.
 */
@PreviewWithBackground
@Composable
private fun ManagePaymentMethodsScreenEmptyPreview() {
    SsTheme {
        ManagePaymentMethodsScreen(
            snackBarHostState = SnackbarHostState(),
            uiState = ManagePaymentMethodsUiState(
                managePaymentMethodsData = ManagePaymentMethodsData(
                    paymentProfiles = emptyList(),
                    currentPaymentProfile = null,
                ),
                isLoading = false,
                uiEvents = emptyList(),
            ),
            handleEvent = {},
            onBackPressed = {},
            onCreditCardInfoClicked = {},
            onAddCreditCard = {},
        )
    }
}

/**
 * Preview of the list with one Mastercard profile. currentPaymentProfile is null, so the row
 * renders without the default pill.
 */
@PreviewWithBackground
@Composable
private fun ManagePaymentMethodsScreenListPreview() {
    SsTheme {
        ManagePaymentMethodsScreen(
            snackBarHostState = SnackbarHostState(),
            uiState = ManagePaymentMethodsUiState(
                managePaymentMethodsData = ManagePaymentMethodsData(
                    paymentProfiles = listOf(
                        PaymentProfile(
                            "payment profile id",
                            "last four",
                            null,
                            CreditCardIssuer.MASTERCARD,
                            7,
                            2023,
                            null,
                            PaymentAddress(
                                city = "Sampleton",
                                country = "US",
                                streetAddress1 = "100 Example Street",
                                postalCode = "00000",
                                state = "PA",
                                firstName = "Alex",
                                lastName = "Placeholder",
                            ),
                        ),
                    ),
                    currentPaymentProfile = null,
                ),
                isLoading = false,
                uiEvents = emptyList(),
            ),
            handleEvent = {},
            onBackPressed = {},
            onCreditCardInfoClicked = {},
            onAddCreditCard = {},
        )
    }
}
