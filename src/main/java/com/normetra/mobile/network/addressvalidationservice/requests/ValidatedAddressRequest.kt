package com.normetra.mobile.network.addressvalidationservice.requests

/**
 * Represents a potential valid address to be validated.
 *
 * @param street Street address
 * @param city City
 * @param state State
 * @param zipcode Zip code
 */
data class ValidatedAddressRequest(
    val street: String,
    val city: String,
    val state: String?,
    val zipcode: String?
)
