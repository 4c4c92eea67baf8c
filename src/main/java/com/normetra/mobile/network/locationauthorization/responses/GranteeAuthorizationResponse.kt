package com.normetra.mobile.network.locationauthorization.responses

/**
 * The response to a request for *received* authorizations for a location
 */
data class GranteeAuthorizationResponse(
    val grantAuthorizations: List<GranteeAuthorization> = emptyList()
)
