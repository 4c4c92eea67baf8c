package com.normetra.mobile.network.addressvalidationservice.responses

/**
 * Holds a UK address response.
 *
 * @property address A validated address in the UK
 */
data class UkValidatedAddressResponse(
    val address: UkAddressResponse = UkAddressResponse()
) : ValidateAddressResponse()
