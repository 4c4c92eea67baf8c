package com.normetra.mobile.network.yodaservice.common

/** The billing address of a payment method; every part may be absent. */
data class PaymentAddress(
    val firstName: String? = null,
    val lastName: String? = null,
    val streetAddress1: String? = null,
    val streetAddress2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
)
