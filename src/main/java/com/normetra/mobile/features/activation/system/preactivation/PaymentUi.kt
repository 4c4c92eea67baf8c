package com.normetra.mobile.features.activation.system.preactivation

import androidx.compose.runtime.Stable

/**
 * The plan price and the card on file ("Brand •••• 1234, MM/YYYY"), null when no card is given;
 * isValid holds when a card is on file.
 */
@Stable
data class PaymentUi(val price: String, val card: String?, val isValid: Boolean)
