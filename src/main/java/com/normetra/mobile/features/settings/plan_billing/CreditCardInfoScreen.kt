/*
 * Shows one saved payment card with its billing address and lets the user edit it, make it the
 * default or delete it. CreditCardInfoRoute collects the view model's uiState and hands remembered
 * callbacks to CreditCardInfoScreen, which draws the card details and turns queued one-shot events
 * into dialogs. Each event is passed back through handleEvent so the view model can drop it, and a
 * successful delete also calls onCardDeleted. Which error dialog is showing lives in local Compose
 * state, not in uiState.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.compose.foundation.Image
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
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.core.extensions.fromContext
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import com.normetra.mobile.network.yodaservice.common.getFormattedCityStateZip
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.ui_library.common.ErrorDialog

@Composable
fun CreditCardInfoRoute(
    onBackPressed: () -> Unit,
    onCardDeleted: () -> Unit,
    onEditCreditCard: (ccId: String?) -> Unit,
    viewModel: CreditCardInfoViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background are only drawn once the screen is visible again.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Remembering the method references keyed on viewModel hands the screen the same lambda
    // instances on every recomposition, instead of a new reference each time.
    val saveDefaultCard = remember(viewModel) { viewModel::saveDefaultCard }
    val deleteCreditCard = remember(viewModel) { viewModel::onDeleteCreditCard }
    // Keyed on onCardDeleted as well, so a new navigation callback from the caller replaces the
    // remembered handler.
    val handleEvent = remember(viewModel, onCardDeleted) {
        { event: CreditCardInfoUiEvent ->
            viewModel.eventHandled(event)
            // The event is reported as handled before navigating, so a DeleteCCSuccess left in the
            // queue cannot fire onCardDeleted a second time.
            if (event == CreditCardInfoUiEvent.DeleteCCSuccess) {
                onCardDeleted()
            }
        }
    }

    CreditCardInfoScreen(
        uiState = state,
        handleEvent = handleEvent,
        onBackPressed = onBackPressed,
        onSaveDefaultCard = saveDefaultCard,
        onDeleteCreditCard = deleteCreditCard,
        onEditCreditCard = onEditCreditCard
    )
}

@Composable
fun CreditCardInfoScreen(
    uiState: CreditCardInfoUiState,
    handleEvent: (CreditCardInfoUiEvent) -> Unit,
    onBackPressed: () -> Unit,
    onSaveDefaultCard: (PaymentProfile) -> Unit,
    onDeleteCreditCard: (PaymentProfile) -> Unit,
    onEditCreditCard: (ccId: String?) -> Unit
) {
    val context = LocalContext.current
    var showErrorDialog by remember { mutableStateOf(false) }
    var showDeleteCCErrorDialog by remember { mutableStateOf(false) }
    var deleteCCErrorMessage by remember { mutableStateOf("") }

    // Keyed on the event list, so the effect restarts whenever the list changes. Only the first
    // event is handled per run; once it is removed, the list changes and the next queued event
    // gets its own run, so events are processed one at a time in order.
    LaunchedEffect(key1 = uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                is CreditCardInfoUiEvent.DeleteCCSuccess -> {
                    // There is no UI related to DeleteCCSuccess. Don't do anything here.
                }
                is CreditCardInfoUiEvent.DeleteCCFailed -> {
                    // The message holder is resolved against the current context into a plain
                    // String once, when the event arrives, and kept for the dialog.
                    deleteCCErrorMessage = event.errorMessage.fromContext(context).toString()
                    showDeleteCCErrorDialog = true
                }
                is CreditCardInfoUiEvent.SaveFailed -> showErrorDialog = true
                else -> {}
            }

            // Reached for every event, including DeleteCCSuccess and unmatched ones, so no event
            // stays at the head of the queue and blocks the others.
            handleEvent(event) // this will unregister the UiEvent
        }
    }

    when {
        // The first true branch wins, so if isSaving and isDeletingCC are both set only the saving
        // dialog is shown.
        uiState.isSaving -> LoadingDialog(
            text = stringResource(R.string.saving)
        )
        uiState.isDeletingCC -> LoadingDialog(
            text = stringResource(R.string.deleting)
        )
    }
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(title = stringResource(R.string.credit_card_info),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
                actions = {
                    Button(text = stringResource(R.string.edit_credit_card),
                        onClick = { onEditCreditCard(uiState.creditCardInfoData?.paymentProfileId) },
                        hierarchy = Button.Hierarchy.Tertiary,
                        isCompact = true)
                })
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Until card data is present, the column holds only the spacer and the action buttons.
            uiState.creditCardInfoData?.let { paymentProfile ->
                CreditCardInfoListState(
                    paymentProfile = paymentProfile,
                    variables = uiState.contentfulInputVariables,
                    canDisplayLegalCopy = uiState.canDisplayLegalCopy,
                )
            }
            // The weighted spacer takes the remaining height, pushing the button group to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // A card that is already the default gets no buttons at all, so it can neither be set
            // as default again nor deleted here.
            if (!uiState.isDefault) {
                ButtonGroup {
                    Button(text = stringResource(R.string.set_as_default),
                        hierarchy = Button.Hierarchy.Secondary,
                        onClick = {
                            uiState.creditCardInfoData?.let {
                                // Tapping does nothing while creditCardInfoData is null.
                                onSaveDefaultCard.invoke(it)
                            }
                        })

                    // The delete button is shown only for non-default cards, and only when uiState
                    // also allows it.
                    if (uiState.showDeleteOption) {
                        Button(
                            text = stringResource(R.string.contentful_1Me4GkhFUUGt9nzlN8mkJD),
                            onClick = {
                                uiState.creditCardInfoData?.let { onDeleteCreditCard(it) }
                            },
                            hierarchy = Button.Hierarchy.Tertiary,
                            use = Button.Use.Destructive
                        )
                    }
                }
            }

            if (showErrorDialog) {
                // Retry closes the dialog and re-sends the save with whatever card data uiState
                // holds at tap time; cancel only closes it.
                ErrorDialog(
                    onRetry = {
                        showErrorDialog = false
                        uiState.creditCardInfoData?.let {
                            onSaveDefaultCard.invoke(it)
                        }
                    },
                    onCancel = { showErrorDialog = false }
                )
            }

            if (showDeleteCCErrorDialog) {
                // Dismissing clears only the visibility flag; the last message stays in
                // deleteCCErrorMessage until the next failure overwrites it.
                DeleteCCErrorDialog(
                    errorMessage = deleteCCErrorMessage,
                    onClick = { showDeleteCCErrorDialog = false }
                )
            }
        }
    }
}

@Composable
fun DeleteCCErrorDialog(
    errorMessage: CharSequence,
    onClick: () -> Unit
) {
    // The message is shown as given, with a fixed error headline and a single button that runs
    // onClick.
    InfoDialog(
        headline = stringResource(R.string.error),
        body = errorMessage,
        buttons = {
            Button(
                text = charSequenceResource(R.string.okay),
                onClick = onClick
            )
        }
    )
}

@Composable
private fun CreditCardInfoListState(
    paymentProfile: PaymentProfile,
    variables: Map<String, CharSequenceHolder>,
    canDisplayLegalCopy: Boolean = false,
) {
    // Both sections and the optional legal copy scroll together inside the parent column, above
    // the spacer and buttons.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        SectionViewGroup(title = stringResource(R.string.credit_card_info_details)) {
            RowComponent(
                image = {
                    paymentProfile.ccType.getCreditCardIcon()?.let {
                        Image(
                            painter = it,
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
                        )
                    )
                },
                rightDetail = {
                    BodyMediumText(
                        stringResource(
                            R.string.manage_payment_credit_card_date_preview_format,
                            paymentProfile.simpleExpDate
                        )
                    )
                }
            )
        }

        SectionViewGroup(title = stringResource(R.string.credit_card_info_billing_address)) {
            RowComponent(
                title = {
                    RowTitle(title = paymentProfile.address?.streetAddress1.orEmpty())
                },
                rightDetail = { BodyMediumText(paymentProfile.address.getFormattedCityStateZip()) }
            )
        }

        if (canDisplayLegalCopy) {
            LegalCopy(variables = variables)
        }
    }
}

@Composable
private fun LegalCopy(variables: Map<String, CharSequenceHolder>) {
    // customVariablesLoaded keeps ContentfulStringProvider out of the composition until the
    // variables have been resolved at least once.
    var customVariablesLoaded by remember { mutableStateOf(false) }
    val contentfulInputVariables = remember { mutableStateMapOf<String, CharSequence>() }

    val context = LocalContext.current

    // Reruns whenever a different variables map arrives, resolving each CharSequenceHolder against
    // the context into the state map.
    LaunchedEffect(variables) {
        if (variables.isNotEmpty()) {
            // putAll adds and overwrites keys but never removes them, so keys from an earlier map
            // remain.
            contentfulInputVariables.putAll(variables.mapValues { it.value.fromContext(context) })
        }

        // Set even when the map is empty, so the provider is still shown, with no variables.
        customVariablesLoaded = true
    }

    if (customVariablesLoaded) {
        ContentfulStringProvider(
            variables = contentfulInputVariables,
            content = { }
        )
    }
}

@PortraitPreview
@Composable
private fun CreditCardInfoListPreview() {
    SsTheme {
    }
}
