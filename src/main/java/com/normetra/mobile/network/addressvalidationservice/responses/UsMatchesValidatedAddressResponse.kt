package com.normetra.mobile.network.addressvalidationservice.responses

/**
 * Holds US matches address response.
 *
 * @property matches A wrapped validated addresses in US
 */
data class UsMatchesValidatedAddressResponse(
    val matches: List<UsValidatedAddressResponse> = listOf()
)
