/*
 * Maps each CreditCardIssuer to the drawable resource id of its logo.
 */
@file:JvmName("CreditCardIssuerExtKt")

package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.CreditCardIssuer

fun CreditCardIssuer.getDrawable(): Int {
    return when (this) {
        CreditCardIssuer.VISA -> R.drawable.ic_credit_card_visa
        CreditCardIssuer.MASTERCARD -> R.drawable.ic_credit_card_mastercard
        CreditCardIssuer.DISCOVER -> R.drawable.ic_credit_card_disc
        CreditCardIssuer.AMEX -> R.drawable.ic_credit_card_amex
        // UNKNOWN yields 0 rather than a drawable id, so callers should test for 0 before loading
        // it.
        CreditCardIssuer.UNKNOWN -> 0
    }
}
