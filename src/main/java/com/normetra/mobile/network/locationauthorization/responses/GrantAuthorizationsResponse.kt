package com.normetra.mobile.network.locationauthorization.responses

/**
 * The response to a request for *granted* authorizations for a location
 */
data class GrantAuthorizationsResponse(
    val grantAuthorizations: List<GrantAuthorization> = emptyList()
)
