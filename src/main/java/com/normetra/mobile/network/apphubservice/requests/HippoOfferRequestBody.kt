package com.normetra.mobile.network.apphubservice.requests

/**
 * Class that represents the body of a hippo offers request to AppHub.
 */
data class HippoOfferRequestBody(
    val postalCode: String,
    val country: String,
)
