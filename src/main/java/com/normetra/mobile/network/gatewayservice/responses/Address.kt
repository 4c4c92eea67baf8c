package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

/**
 * A postal address of a preactivation's monitoring location; every part may be absent.
 */
@Serializable
data class Address(
    val street1: String? = null,
    val street2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val county: String? = null,
    val country: String? = null,
    val zip: String? = null,
)
