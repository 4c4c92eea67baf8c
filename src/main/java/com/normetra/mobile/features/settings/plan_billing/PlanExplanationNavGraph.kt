/*
 * Hosts the plan explanation flow as one nested destination with its own inner back stack,
 * reachable from a Navigation Compose graph or a Navigation 3 entry provider. Both entry points
 * pass the ManageSubscriptionEntryPoint and an outer back action to
 * PlanExplanationNavigationGraph, which starts the inner stack at the home route. Screens push
 * routes for subscription help, managing the subscription, account settings and the cancellation
 * steps. Back pops one inner route until only the root is left, then calls the outer back action,
 * while close and exit actions call the outer back action directly from any depth.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import kotlinx.serialization.Serializable
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import com.normetra.mobile.compose_ui.utility.NavigationDisplay
import com.normetra.mobile.data.usecase.CancelPhoneStatus
import com.normetra.mobile.data.usecase.LiveChatUri
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.manage_account.delete_account.AccountSettingsNavGraph
import com.normetra.mobile.features.manage_account.delete_account.accountSettingsNavGraph
import com.normetra.mobile.features.settings.plan_billing.cancel_subscription.CancelSubscriptionConfirmScreen
import com.normetra.mobile.features.settings.plan_billing.cancel_subscription.CancelSubscriptionConfirmViewModel
import com.normetra.mobile.features.settings.plan_billing.cancel_subscription.CancelSubscriptionRequestedScreen
import com.normetra.mobile.features.settings.plan_billing.cancel_subscription.CancelSubscriptionSaveOfferScreen
import com.normetra.mobile.features.settings.plan_billing.cancel_subscription.CancelSubscriptionScreen
import com.normetra.mobile.features.settings.plan_billing.manage_subscription.ManageSubscriptionRoute
import com.normetra.mobile.features.settings.plan_billing.subscription_help.SubscriptionHelpRoute
import com.normetra.mobile.features.settings.plan_billing.subscription_help.SubscriptionHelpViewModel
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Outer navigation key for the whole flow; its entry is forwarded into the inner home route.
 */
@Serializable
data class PlanExplanationNavGraph(
    val entry: ManageSubscriptionEntryPoint,
) : NavKey

/**
 * Navigation Compose registration: the typed route is decoded with toRoute to read the entry
 * point, and leaving the flow pops the outer controller.
 */
fun NavGraphBuilder.planExplanationGraph(navController: NavController, activity: ComponentActivity) {
    composable<PlanExplanationNavGraph> {
        PlanExplanationNavigationGraph(
            point = it.toRoute<PlanExplanationNavGraph>().entry, onBack = {
                navigateBackOrFinish(navController, activity)
            })
    }
}

/**
 * popBackStack returns false when the controller has nothing to pop, so the activity is finished
 * instead of leaving back with no effect.
 */
private fun navigateBackOrFinish(navController: NavController, activity: ComponentActivity) {
    val popped = navController.popBackStack()
    if (!popped) {
        activity.finish()
    }
}

/**
 * Navigation 3 registration; unlike the NavGraphBuilder variant, the caller supplies the outer
 * back behaviour itself.
 */
fun EntryProviderScope<NavKey>.planExplanationGraph(
    onBack: () -> Unit,
) {
    entry<PlanExplanationNavGraph> {
        PlanExplanationNavigationGraph(point = it.entry, onBack = onBack)
    }
}

/**
 * Owns a back stack separate from the outer navigation, so routes pushed here never show up in the
 * caller's stack.
 */
@Composable
private fun PlanExplanationNavigationGraph(
    modifier: Modifier = Modifier,
    point: ManageSubscriptionEntryPoint,
    onBack: () -> Unit,
) {
    // The stack always starts with exactly one home route; tryBack uses that root to decide when
    // to leave the graph.
    val stack = rememberNavBackStack(PlanExplanationHomeRoute(point))
    // The !! makes an Activity host a precondition; without one this composable throws.
    val activity = LocalActivity.current!!

    // Pops the inner back stack, or leaves the graph once only the root remains.
    fun tryBack() {
        // For example, with [Home, SubscriptionHelp] the size is 2 and Help is removed; with only
        // [Home] the outer onBack runs.
        if (stack.size <= 1) {
            onBack()
        } else {
            stack.removeLastOrNull()
        }
    }

    // Used both as a direct action and as the fallback in launchChat when no chat link or status
    // is available.
    fun callCustomerSupport() {
        Utility.callServiceNumber(activity, Utility.PhoneNumber.CUSTOMER_SUPPORT)
    }

    // An available chat URI is opened with an ACTION_VIEW intent, leaving handling to whatever app
    // resolves it.
    fun launchChat(uri: LiveChatUri, status: CancelPhoneStatus? = null) {
        when (uri) {
            is LiveChatUri.Available -> activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(uri.uri)
                )
            )

            // With no chat link the app falls back to a phone call, using the status number when
            // given; when status is null the customer support number is called instead.
            LiveChatUri.Unavailable -> if (status != null) Utility.callServiceNumberCustom(activity, status.numberToDisplay, 125) else callCustomerSupport()
        }
    }
    // Each entry below maps one key type on the inner stack to its screen and wires that screen's
    // callbacks to stack pushes, tryBack or the outer onBack.
    NavigationDisplay(
        modifier,
        stack,
        entryProvider = entryProvider {
            entry<PlanExplanationHomeRoute> { route ->
                val viewModel = koinViewModel<PlanExplanationViewModel> { parametersOf(route.entry) }
                // Subscription help is pushed with the value the home screen passes to its
                // callback.
                PlanExplanationRoute(
                    viewModel = viewModel,
                    onBackPressed = {
                        tryBack()
                    },
                    onSubscriptionHelpClicked = {
                        stack.add(SubscriptionHelpRoute(it))
                    },
                )
            }
            entry<SubscriptionHelpRoute> { route ->
                val viewModel = koinViewModel<SubscriptionHelpViewModel> {
                    parametersOf(
                        route.entry
                    )
                }
                // Some actions push routes (manage subscription), others hand off to the phone or
                // browser; exit leaves the whole flow, while back pops one level.
                SubscriptionHelpRoute(
                    onLiveChatClicked = { launchChat(it) },
                    onCallCustomerSupportClicked = { callCustomerSupport() },
                    onMoveToANewAddressClicked = {
                        Utility.openUrlInBrowser(
                            UrlUtils.getFormattedCampaignUrl(
                                UrlUtils.Urls.MOVING_SUPPORT, "App%20Help", "SubscriptionHelp"
                            ), activity
                        )
                    },
                    onAskATechQuestionClicked = {
                        when (it) {
                            is LiveChatUri.Available -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.uri)))
                            // Unlike launchChat, an unavailable tech chat opens a browser page
                            // rather than starting a phone call.
                            LiveChatUri.Unavailable -> Utility.openUrlInBrowser("https://support.vendor.example/page/contact-us", activity)
                        }
                    },
                    onManageMySubscriptionClicked = { stack.add(ManageSubscriptionRoute) },
                    onUpdateBillingInformationClicked = {
                        Utility.openUrlInBrowser(
                            UrlUtils.getFormattedCampaignUrl(
                                "https://support.vendor.example/articles/account-billing/how-to-update-your-payment-method/6344784c77e4972f8fca9d73",
                                "App%20Help",
                                "SubscriptionHelp"
                            ),
                            activity
                        )
                    },
                    onExitPressed = onBack,
                    onBackPressed = ::tryBack,
                    subscriptionHelpViewModel = viewModel,
                )
            }

            entry<ManageSubscriptionRoute> {
                // Cancellation is reached only after reauthentication succeeds; the call action
                // dials the number carried by the status it receives.
                ManageSubscriptionRoute(
                    onLiveChatClicked = { uri, status -> launchChat(uri, status) },
                    onCallUsClicked = { Utility.callServiceNumberCustom(activity, it.numberToDisplay, 125) },
                    onReauthenticated = { stack.add(CancelSubscriptionRoute) },
                    onDeleteAccountClicked = { stack.add(AccountSettingsNavGraph) },
                    onBackPressed = ::tryBack,
                    onExitPressed = onBack,
                )
            }

            // Registered inside this entry provider so its entries live on the same inner stack,
            // and their back action pops one route via tryBack.
            accountSettingsNavGraph(
                onBack = ::tryBack,
            )

            entry<CancelSubscriptionRoute> {
                // Close exits the whole flow, while back returns to the manage subscription
                // screen.
                CancelSubscriptionScreen(
                    onCloseClicked = onBack,
                    onCancelReasonSelected = { cancelReason, state ->
                        if (state.hasSavedOffer) {
                            // When the state has a saved offer the user sees it before confirming;
                            // otherwise the same reason goes straight to the confirm route.
                            stack.add(CancelSubscriptionSaveOfferRoute(cancelReason))
                        } else {
                            stack.add(CancelSubscriptionConfirmRoute(cancelReason))
                        }
                    },
                    onLiveChatClicked = { provisionalLiveChatUri -> launchChat(provisionalLiveChatUri) },
                    onCallUsClicked = { status -> Utility.callServiceNumberCustom(activity, status.numberToDisplay, 125) },
                    onBackClicked = ::tryBack,
                )
            }

            entry<CancelSubscriptionSaveOfferRoute> {
                // The cancel reason must be present here; requireNotNull throws
                // IllegalArgumentException with the given message otherwise, so the confirm route
                // never gets a null reason.
                CancelSubscriptionSaveOfferScreen(
                    onCancelClicked = {
                        val cancelReason = requireNotNull(it.cancelReason) { "Cancel reason should not be null at this point." }
                        stack.add(CancelSubscriptionConfirmRoute(cancelReason))
                    },
                    onLiveChatClicked = { uri, status -> launchChat(uri, status) },
                    onCloseClicked = onBack,
                    onBackClicked = ::tryBack,
                )
            }

            entry<CancelSubscriptionConfirmRoute> {
                // The chosen cancel reason is passed as a Koin parameter to the confirm view
                // model.
                val viewModel = koinViewModel<CancelSubscriptionConfirmViewModel> { parametersOf(it.cancelReason) }
                CancelSubscriptionConfirmScreen(
                    viewModel = viewModel,
                    onCancelClicked = dropUnlessResumed {
                        // dropUnlessResumed runs this only while the lifecycle is at least
                        // RESUMED, so taps during a transition can't push the requested route more
                        // than once.
                        stack.add(CancelSubscriptionRequestedRoute)
                    },
                    onCloseClicked = onBack,
                    onBackClicked = ::tryBack,
                )
            }

            entry<CancelSubscriptionRequestedRoute> {
                val context = LocalContext.current
                // An empty BackHandler consumes system back, so after cancellation is requested
                // the user can't return to the confirm step and must use done or close.
                BackHandler {}
                // Done starts the dashboard activity without popping this inner stack, while close
                // leaves through the outer back action.
                CancelSubscriptionRequestedScreen(
                    onDoneClicked = { context.startActivity(DashboardActivity.createNew(context)) },
                    onCloseClicked = onBack,
                )
            }
        },
    )
}
