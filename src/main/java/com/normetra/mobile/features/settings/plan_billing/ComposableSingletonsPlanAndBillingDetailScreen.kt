/*
 * Holds five composable lambdas as fixed values of a singleton object. lambda_787573809 renders a
 * SnackbarData through SsSnackbar, and lambda_2145541844 renders PlanAndBillingDetailScreen with a
 * non-loading state that carries a plan title, a price, masked-card text and a billing upsell. The
 * last three each draw one TitleMediumText heading read from a string resource. All of the
 * screen's callbacks are empty lambdas, so its buttons and links do nothing when tapped.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.apphubservice.enums.UpsellAction
import com.normetra.mobile.network.apphubservice.enums.UpsellTemplate
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.apphubservice.responses.SsUpsell

/**
 * Static copy of the composable lambdas contained in [PlanAndBillingDetailScreen].
 */
internal object ComposableSingletonsPlanAndBillingDetailScreen {

    internal val lambda_787573809 =
        @Composable { snackbarData: SnackbarData ->
            SsSnackbar(snackbarData)
        }

    internal val lambda_2145541844 =
        @Composable {
            // creditCardPreview holds the credit_card_preview_format resource id and two argument
            // strings rather than finished text, so where "1234" and " (exp. 12/24)" land depends
            // on that format resource.
            PlanAndBillingDetailScreen(
                uiState = PlanAndBillingDetailsUiState(
                    isLoading = false,
                    creditCardPreview = CharSequenceHolder.ParametrizedResource(
                        R.string.credit_card_preview_format,
                        "1234",
                        " (exp. 12/24)"
                    ),
                    data = PlanAndBillingDetailsData(
                        title = "Pro Plus Monitoring",
                        planPrice = "$79.00/month",
                    ),
                    upsell = SsUpsell().apply {
                        // The upsell is built with the no-argument SsUpsell constructor and filled
                        // through apply, combining type BILLING, template UPSELL_CARD and action
                        // Monitoring with a planSku.
                        id = "uid"
                        title = "bodyText"
                        linkText = "linkText"
                        type = UpsellType.BILLING
                        template = UpsellTemplate.UPSELL_CARD
                        planSku = "planSku1"
                        action = UpsellAction.Monitoring
                    }
                ),
                eventsListener = {},
                onChangePlanClicked = {},
                onViewCareDetailsClicked = {},
                onViewPlanPriceClicked = {},
                onViewMonitoringPlanClicked = {},
                onViewPlanPriceDifferenceClicked = {},
                onViewInfoAndTermsClicked = {},
                onCreditCardChangeClicked = {},
            )
        }

    internal val lambda515094427 =
        @Composable {
            // stringResource resolves the text during composition from the current resources, so
            // the heading follows the device's locale; the same holds for the two headings below.
            TitleMediumText(stringResource(R.string.your_plan))
        }

    internal val lambda1954874642 =
        @Composable {
            TitleMediumText(stringResource(R.string.plan_price))
        }

    internal val lambda953818771 =
        @Composable {
            TitleMediumText(stringResource(R.string.credit_card))
        }
}
