/*
 * Turns a card issuer into the painter for its logo so card rows can show an icon, or null when
 * the issuer is unknown.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.CreditCardIssuer

@Composable
fun CreditCardIssuer.getCreditCardIcon(): Painter? {
    // This when is an exhaustive expression over the enum, so adding an issuer fails compilation
    // until a branch is added here.
    return when (this) {
        CreditCardIssuer.VISA -> painterResource(R.drawable.visa_icon)
        CreditCardIssuer.MASTERCARD -> painterResource(R.drawable.mastercard_icon)
        CreditCardIssuer.DISCOVER -> painterResource(R.drawable.discover_icon)
        CreditCardIssuer.AMEX -> painterResource(R.drawable.american_express_icon)
        CreditCardIssuer.UNKNOWN -> null
    }
}
