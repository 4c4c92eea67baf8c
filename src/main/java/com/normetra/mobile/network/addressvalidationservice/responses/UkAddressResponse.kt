package com.normetra.mobile.network.addressvalidationservice.responses

/**
 * Represents a validated address in the UK
 *
 * @param city city
 * @param street1 first line of the address
 * @param street2 second line of the address
 * @param state state
 * @param zipcode Zip Code
 */
data class UkAddressResponse(
    val city: String = "",
    val street1: String = "",
    val street2: String = "",
    val state: String = "",
    val zipcode: String = ""
)
