/*
 * Keeps four composable lambdas in a singleton object so each instance is made once and reused.
 * Two of them render ManagePaymentMethodsScreen: lambda_490775159 with a state that only sets
 * isLoading to false, and lambda449434108 with a default card plus five stored cards from
 * different issuers. The other two wrap a SnackbarData in SsSnackbar and show a navigation
 * RowAction. Each screen lambda makes its own SnackbarHostState and passes empty callbacks, so
 * adding a card, setting a default or updating has no effect.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import com.normetra.mobile.network.yodaservice.enums.CreditCardIssuer

internal object ComposableSingletonsManagePaymentMethodsScreen {

    internal val lambda_490775159: @Composable () -> Unit = {
        ManagePaymentMethodsScreen(
            snackbarHostState = remember { SnackbarHostState() },
            uiState = ManagePaymentMethodsUiState(isLoading = false),
            eventsListener = {},
            onAddNewCardClicked = {},
            onSetDefaultSuccess = {},
            onUpdateSuccess = {},
        )
    }

    /**
     * Takes the SnackbarData supplied by a snackbar host and hands it unchanged to SsSnackbar, so
     * this lambda fits a host's snackbar slot.
     */
    internal val lambda55128961: @Composable (SnackbarData) -> Unit = {
        SsSnackbar(snackbarData = it)
    }

    internal val lambda2068549432: @Composable () -> Unit = {
        RowAction(icon = ActionIcon.NAVIGATION)
    }

    /**
     * Unlike lambda_490775159, this state fills data with a default profile and a list of
     * profiles, and sets snackbarData to an empty list.
     */
    internal val lambda449434108: @Composable () -> Unit = {
        ManagePaymentMethodsScreen(
            snackbarHostState = remember { SnackbarHostState() },
            uiState = ManagePaymentMethodsUiState(
                isLoading = false,
                data = ManagePaymentMethodsData(
                    defaultPaymentProfile = PaymentProfile().apply {
                        // The default profile and the first list entry are two separate instances
                        // built with equal field values, and they are the only profiles here that
                        // set a paymentProfileId.
                        paymentProfileId = "1"
                        expYear = 2026
                        expMonth = 12
                        ccNumber = "1234123412341234"
                        ccType = CreditCardIssuer.VISA
                    },
                    paymentProfiles = listOf(
                        PaymentProfile().apply {
                            paymentProfileId = "1"
                            expYear = 2026
                            expMonth = 12
                            ccNumber = "1234123412341234"
                            ccType = CreditCardIssuer.VISA
                        },
                        PaymentProfile().apply {
                            // This entry and the three after it set no paymentProfileId, so each
                            // keeps the PaymentProfile default for that field.
                            expYear = 2028
                            expMonth = 6
                            ccNumber = "1234123412345832"
                            ccType = CreditCardIssuer.MASTERCARD
                        },
                        PaymentProfile().apply {
                            expYear = 2029
                            expMonth = 1
                            ccNumber = "1234123412345483"
                            ccType = CreditCardIssuer.DISCOVER
                        },
                        PaymentProfile().apply {
                            expYear = 2035
                            expMonth = 10
                            ccNumber = "1234123412349438"
                            ccType = CreditCardIssuer.AMEX
                        },
                        PaymentProfile().apply {
                            // Uses the UNKNOWN issuer, so the list holds one card outside the four
                            // named issuers.
                            expYear = 2040
                            expMonth = 3
                            ccNumber = "12341234123452463"
                            ccType = CreditCardIssuer.UNKNOWN
                        },
                    )
                ),
                snackbarData = emptyList(),
            ),
            eventsListener = {},
            onAddNewCardClicked = {},
            onSetDefaultSuccess = {},
            onUpdateSuccess = {},
        )
    }
}
