package com.normetra.mobile.network.yodaservice.requests

/** Asks for a token to provision a camera on the subscription [sid]. */
data class CameraProvisioningTokenRequestBody(
    val sid: String,
)
