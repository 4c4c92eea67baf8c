package com.normetra.mobile.network.addressvalidationservice.responses

/**
 * Represents a validated address in US
 *
 * @property city city
 * @property street street
 * @property state State
 * @property zipcode Zip Code
 * @property plus4Code ZIP+4 add-on code
 */
data class UsAddressResponse(
    val city: String = "",
    val street: String = "",
    val state: String = "",
    val zipcode: String = "",
    val plus4Code: String = ""
)
