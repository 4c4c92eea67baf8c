package com.normetra.mobile.network.addressvalidationservice.responses

/**
 * Holds a US address response.
 *
 * @property address A validated address in US
 */
data class UsValidatedAddressResponse(
    val address: UsAddressResponse = UsAddressResponse()
) : ValidateAddressResponse()
