package com.normetra.mobile.network.yodaservice.responses

/** A camera provisioning token and its lifetime in seconds; either may be absent. */
data class CameraProvisioningTokenResponse(
    val token: String?,
    val expiresIn: Long?,
)
