/*
 * Holds two composable lambdas as fixed values of a singleton object, so each lambda instance is
 * created once and reused rather than rebuilt on every recomposition. lambda969414815 draws one
 * line of body text whose wording comes from a contentful string lookup, and lambda611969660
 * renders CreditCardInfoScreen with a filled, non-loading state.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import com.normetra.mobile.network.yodaservice.enums.CreditCardIssuer

internal object ComposableSingletonsCreditCardInfoScreen {

    /**
     * The text fills the width and is padded with theme spacing, small vertically and medium
     * horizontally.
     */
    internal val lambda969414815: @Composable () -> Unit = {
        BodyMediumText(
            text = contentfulString(R.string.contentful_6xoSizZNMse7wHCaIIHFVy),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SsTheme.spacing.s, horizontal = SsTheme.spacing.m)
        )
    }

    /**
     * Every callback is an empty lambda, so save, AVS, external-link and update-success events do
     * nothing here; isLoading is false, validationErrors is an empty map and availableStates an
     * empty list.
     */
    internal val lambda611969660: @Composable () -> Unit = {
        CreditCardInfoScreen(
            uiState = CreditCardInfoUiState(
                isLoading = false,
                paymentProfile = PaymentProfile().apply {
                    // The profile comes from the no-argument constructor and is filled through
                    // apply, so paymentProfileId, which is not set here, keeps whatever default
                    // PaymentProfile gives it.
                    expYear = 2035
                    expMonth = 10
                    ccNumber = "1234123412349438"
                    ccType = CreditCardIssuer.AMEX
                    address = PaymentAddress(
                        firstName = "John",
                        lastName = "Doe",
                        streetAddress1 = "123 Main St",
                        streetAddress2 = "Apt 4B",
                        city = "Springfield",
                        state = "IL",
                        postalCode = "62701",
                        country = "US"
                    )
                },
                validationErrors = emptyMap(),
                availableStates = emptyList()
            ),
            eventsListener = { },
            onSaveClicked = { },
            onAvsClicked = { },
            onExternalUrlClicked = { },
            onUpdateSuccess = { }
        )
    }
}
