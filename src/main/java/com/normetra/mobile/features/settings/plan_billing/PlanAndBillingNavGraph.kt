/*
 * Builds a nested navigation graph for the plan and billing screens, whose start is picked from
 * the optional PlanAndBillingNavGraph argument. Each destination gets callbacks that push another
 * route on navController, start a new TheActivity or open a browser URL. Every back action shares
 * one rule: pop the stack, or finish the activity when nothing is left to pop. A card deletion
 * reports back through the previous entry's saved state under CARD_DELETED. The payment-methods
 * destination reads that flag, shows a snackbar and clears it.
 */
package com.normetra.mobile.features.settings.plan_billing

import kotlinx.serialization.Serializable
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.extension.setPreviousBackStackResult
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility

/**
 * This is the graph's route, and entry picks its start destination through getStartDestination.
 */
@Serializable
data class PlanAndBillingNavGraph(
    val entry: PlanAndBillingNavGraphDestination,
)

/**
 * The writer in the card-info destination and the reader in the payment-methods destination must
 * use this same key.
 */
private const val CARD_DELETED = "card_deleted"

fun NavGraphBuilder.planAndBillingGraph(
    navController: NavController,
    activity: ComponentActivity,
    planAndBillingNavGraph: PlanAndBillingNavGraph?
) {
    navigation<PlanAndBillingNavGraph>(
        startDestination = getStartDestination(planAndBillingNavGraph)
    ) {
        composable<PlanAndBillingDetailRoute> {
            PlanAndBillingDetailRoute(
                onBackPressed = {
                    onBackPressed(navController, activity)
                }, onYourPlanClicked = {
                    val intent =
                        Intent(activity, TheActivity::class.java).apply {
                            // The receiving activity must read this same "startDestination" key to
                            // get the PlanExplanation destination.
                            putExtra(
                                "startDestination",
                                TheActivityStartDestination.PlanExplanation(ManageSubscriptionEntryPoint.PLAN_AND_BILLING)
                            )
                        }
                    activity.startActivity(intent)
                }, onCreditCardClicked = {
                    navController.navigate(ManagePaymentMethodsRoute)
                }, onMovingClicked = {
                    Utility.openUrlInBrowser(
                        UrlUtils.getFormattedCampaignUrl(
                            UrlUtils.Urls.MOVING_SUPPORT,
                            "App%20Help",
                            "SubscriptionHelp",
                        ),
                        activity
                    )
                },
            )
        }

        composable<ManagePaymentMethodsRoute> {
            // remember keeps one host per composition of this entry, shared by the effect and the
            // screen.
            val snackbarHostState = remember { SnackbarHostState() }

            // This value is the effect key, so the effect reruns when the value read during
            // composition changes, for example from null to true after a deletion.
            val cardDeleted =
                it.savedStateHandle.get<Boolean>(CARD_DELETED)
            LaunchedEffect(cardDeleted) {
                // Only an explicit true shows the message; null or false do nothing.
                if (it.savedStateHandle.get<Boolean>(CARD_DELETED) == true) {
                    snackbarHostState.showSnackbar(
                        message = activity.getString(R.string.payment_method_deleted)
                    )
                    // showSnackbar suspends until the snackbar is dismissed, so the flag is
                    // cleared only afterward. If the effect is cancelled first, the flag stays and
                    // the message shows again later.
                    it.savedStateHandle.remove<Boolean>(CARD_DELETED)
                }
            }

            ManagePaymentMethodsRoute(
                snackbarHostState = snackbarHostState,
                onBackPressed = { onBackPressed(navController, activity) },
                onCreditCardInfoClicked = { creditCardId ->
                    navController.navigate(
                        CreditCardInfoRoute(pid = creditCardId)
                    )
                },
                onAddCreditCard = { deviceId ->
                    navController.navigate(CreditCardActionRoute(deviceId))
                }
            )
        }

        composable<CreditCardActionRoute> {
            CreditCardActionRoute(onBackPressed = {
                onBackPressed(navController, activity)
            })
        }

        composable<CreditCardInfoRoute> {
            CreditCardInfoRoute(
                onBackPressed = { onBackPressed(navController, activity) },
                onCardDeleted = {
                    navController.setPreviousBackStackResult(CARD_DELETED, true)
                    onBackPressed(navController, activity)
                },
                onEditCreditCard = { creditCardId ->
                    navController.navigate(CreditCardActionRoute(pid = creditCardId))
                }
            )
        }
    }
}

/**
 * A null argument and the detail entry both start on the detail route. The when covers the enum
 * plus null, so a new enum value must be handled here.
 */
private fun getStartDestination(planAndBillingNavGraph: PlanAndBillingNavGraph?) =
    when (planAndBillingNavGraph?.entry) {
        null, PlanAndBillingNavGraphDestination.PlanAndBillingDetailDestination ->
            PlanAndBillingDetailRoute

        PlanAndBillingNavGraphDestination.ManagePaymentMethodsDestination ->
            ManagePaymentMethodsRoute
    }

internal fun onBackPressed(
    navController: NavController,
    activity: ComponentActivity
) {
    // popBackStack returns false when there is nothing to pop, so the activity finishes instead.
    if (!navController.popBackStack()) activity.finish()
}
