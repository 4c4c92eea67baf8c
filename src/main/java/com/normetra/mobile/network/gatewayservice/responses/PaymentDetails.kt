/*
 * Carries optional card fields (lastFour, expiration month and year, and brand), each defaulting
 * to null when absent from the serialized data.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class PaymentDetails(
    val lastFour: String? = null,
    val expirationMonth: Int? = null,
    val expirationYear: Int? = null,
    val cardBrand: String? = null,
)
