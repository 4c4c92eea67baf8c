/*
 * Serializable billing data; price is required, while paymentDetails defaults to null when absent.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class BillingInfo(
    val price: String,
    val paymentDetails: PaymentDetails? = null
)
