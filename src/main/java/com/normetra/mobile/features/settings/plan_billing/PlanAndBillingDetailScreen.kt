package com.normetra.mobile.features.settings.plan_billing

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.cards.upsell.UpsellCard
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.toLocalizedString
import com.normetra.mobile.features.upsell.launchUpgrade
import com.normetra.mobile.network.yodaservice.enums.BillingPeriod
import com.normetra.mobile.utils.braze.initBraze
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Stateful entry point. It owns the view model and the Braze set-up and forwards navigation
 * callbacks to the stateless screen.
 */
@Composable
internal fun PlanAndBillingDetailRoute(
    onBackPressed: () -> Unit,
    onYourPlanClicked: () -> Unit,
    onCreditCardClicked: () -> Unit,
    onMovingClicked: () -> Unit,

) {
    val context = LocalContext.current
    val activity = context as? ComponentActivity
    // Keyed on context, so it runs again only if the context instance changes. When the context is
    // not a ComponentActivity, activity is null and the Braze call is skipped.
    LaunchedEffect(context) {
        activity?.initBraze("onPlanAndBilling")
    }
    val viewModel = koinViewModel<PlanAndBillingDetailsViewModel>()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Load plan details only once, also across configuration changes
    var hasLaunched by rememberSaveable { mutableStateOf(false) }

    // On first composition hasLaunched is false, so the load runs and the flag flips to true. That
    // restarts this effect with true, which does nothing. Because the flag is saveable, a restored
    // screen starts at true and does not load again.
    LaunchedEffect(hasLaunched) {
        if (!hasLaunched) {
            viewModel.loadPlanDetails()
            hasLaunched = true
        }
    }

    // The moving callback calls the view model before the navigation callback, so the view model
    // hears of the tap before navigation happens.
    PlanAndBillingDetailScreen(
        uiState = uiState,
        handleEvent = viewModel::eventHandled,
        onBackPressed = onBackPressed,
        onYourPlanClicked = { onYourPlanClicked() },
        onCreditCardClicked = onCreditCardClicked,
        onMovingClicked = { viewModel.onMovingScreenTapped(); onMovingClicked() },
        onUpsellViewed = viewModel::onUpsellViewed,
        onUpsellClicked = viewModel::onUpsellClicked,
        onUpsellDismissed = viewModel::onUpsellDismissed,
    )
}

/**
 * Stateless rendering of the given state. It holds only snackbar and coroutine state, which keeps
 * it usable from the preview with fixed data.
 */
@Composable
internal fun PlanAndBillingDetailScreen(
    uiState: PlanAndBillingDetailsUiState,
    handleEvent: (PlanAndBillingDetailsUiEvent) -> Unit,
    onBackPressed: () -> Unit,
    onYourPlanClicked: () -> Unit,
    onCreditCardClicked: () -> Unit,
    onMovingClicked: () -> Unit,
    onUpsellViewed: () -> Unit,
    onUpsellClicked: () -> Unit,
    onUpsellDismissed: () -> Unit,
) {
    val context = LocalContext.current
    val snackBarHostState = remember { SnackbarHostState() }
    // Resolved during composition because stringResource cannot be called from the coroutine that
    // shows the snackbar.
    val snackBarMessageString = stringResource(R.string.generic_error_message)
    val scope = rememberCoroutineScope()

    // Restarts whenever the event list changes and handles only its first element; an empty list
    // returns at once. Reporting the event lets the view model change the list, which restarts
    // this effect and delivers the next event.
    LaunchedEffect(uiState.uiEvents) {
        val event = uiState.uiEvents.firstOrNull() ?: return@LaunchedEffect
        when (event) {
            // The snackbar runs in the screen's own scope, not in this effect, so restarting the
            // effect after handleEvent does not cancel it. Either result, timeout dismissal or
            // action, leads back out of the screen.
            PlanAndBillingDetailsUiEvent.LoadFailed -> scope.launch {
                when (snackBarHostState.showSnackbar(snackBarMessageString)) {
                    SnackbarResult.Dismissed -> onBackPressed()
                    SnackbarResult.ActionPerformed -> onBackPressed()
                }
            }

            // The upgrade launches only when both sid and upsell are non-null. Otherwise nothing
            // is shown, but the event is still reported below and so is consumed.
            PlanAndBillingDetailsUiEvent.LaunchUpsell -> if (uiState.sid != null) {
                uiState.upsell?.launchUpgrade(context, uiState.sid)
            }
        }
        handleEvent(event)
    }

    // Drawn in addition to the Scaffold, over the page content, for as long as isLoading stays
    // true.
    if (uiState.isLoading) {
        LoadingDialog(stringResource(R.string.settings_loading_message))
    }

    Scaffold(
        containerColor = SsTheme.colors.bgPageVar,
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(id = R.string.toolbar_title_plan_and_billing),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState, snackbar = { Snackbar(it) })
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // weight(1f) gives this column all height not used by the button group, which keeps
            // the moving button at the bottom of the page.
            Column(
                modifier = Modifier
                    .weight(1f),
            ) {
                Spacer(modifier = Modifier.height(SsTheme.spacing.s))
                PlanAndBillingDetailSection(
                    creditCardRowText = uiState.creditCardRowText,
                    planAndBillingDetailsData = uiState.planAndBillingDetailsData,
                    onYourPlanClicked = onYourPlanClicked,
                    onCreditCardClicked = onCreditCardClicked,
                )
                Spacer(modifier = Modifier.height(SsTheme.spacing.m))
                // The card appears only when the state has an upsell. Its close action is passed
                // only when redisplayDays > 0. For example, 0 leaves onClose null, and 7 passes
                // onUpsellDismissed.
                uiState.upsell?.let { upsell ->
                    UpsellCard(
                        modifier = Modifier.padding(
                            horizontal = SsTheme.spacing.m,
                        ),
                        bodyText = upsell.title.orEmpty(),
                        pillText = upsell.chipText,
                        actionText = upsell.linkText.orEmpty(),
                        onCardClicked = onUpsellClicked,
                        onClose = if (upsell.redisplayDays > 0) onUpsellDismissed else null,
                    )
                    // Called from composition, so it runs each time this block recomposes while an
                    // upsell is present, not only on first display.
                    onUpsellViewed()
                }
            }
            ButtonGroup {
                Button(
                    text = stringResource(id = R.string.button_text_im_moving),
                    onClick = onMovingClicked,
                    hierarchy = Button.Hierarchy.Secondary,
                )
            }
        }
    }
}

/**
 * Builds the three detail rows: plan, price and payment method. Only the plan and payment rows are
 * clickable.
 */
@Composable
private fun PlanAndBillingDetailSection(
    creditCardRowText: CharSequenceHolder,
    planAndBillingDetailsData: PlanAndBillingDetailsData,
    onYourPlanClicked: () -> Unit,
    onCreditCardClicked: () -> Unit,
) {
    // Needed for toLocalizedString on the billing period, which takes a Context rather than
    // reading a composition local.
    val context = LocalContext.current
    SectionViewGroup(
        content = {
            RowComponent(
                title = { Text(stringResource(R.string.label_your_plan)) },
                rightDetail = {
                    RowAction(
                        icon = ActionIcon.NAVIGATION,
                        text = planAndBillingDetailsData.planName
                    )
                },
                onClick = onYourPlanClicked,
            )
            RowComponent(
                title = { Text(stringResource(R.string.label_price)) },
                rightDetail = {
                    RowAction(
                        text = if (planAndBillingDetailsData.planPaused) {
                            // A paused plan shows the paused label in place of any price, whatever
                            // the billing period is.
                            stringResource(R.string.label_paused)
                        } else {
                            // With a billing period, the price and the lowercased localized period
                            // name fill the bill-interval format string. With a null period,
                            // planPrice is shown unchanged, for example "$24.99/mo".
                            planAndBillingDetailsData.billingPeriod?.let {
                                stringResource(
                                    R.string.plan_price_bill_interval_format,
                                    planAndBillingDetailsData.planPrice,
                                    it.toLocalizedString(context).lowercase(Locale.getDefault())
                                )
                            } ?: planAndBillingDetailsData.planPrice
                        },
                    )
                },
            )
            RowComponent(
                title = { Text(stringResource(R.string.label_payment_method)) },
                rightDetail = {
                    RowAction(
                        icon = ActionIcon.NAVIGATION,
                        text = creditCardRowText.getValue()
                    )
                },
                onClick = onCreditCardClicked,
            )
        }
    )
}

/**
 * Preview with fixed plan data, no upsell, no events and no-op callbacks, so only the rows and the
 * moving button render.
 */
@Preview
@Composable
private fun PlanAndBillingDetailPreview() {
    SsTheme {
        PlanAndBillingDetailScreen(
            uiState = PlanAndBillingDetailsUiState(
                planAndBillingDetailsData = PlanAndBillingDetailsData(
                    planName = "Interactive (flex)",
                    planPrice = "$24.99/mo",
                    billingPeriod = BillingPeriod.Month,
                ),
                isLoading = false,
                creditCardRowText = CharSequenceHolder.Value((AnnotatedString("•••• 4567"))),
            ),
            handleEvent = {},
            onMovingClicked = {},
            onUpsellDismissed = {},
            onUpsellClicked = {},
            onUpsellViewed = {},
            onYourPlanClicked = {},
            onBackPressed = {},
            onCreditCardClicked = {},
        )
    }
}
