/*
 * Request body carrying a single contract name string.
 */
package com.normetra.mobile.network.yodaservice.requests

data class ShareAcknowledgementRequestBody(
    val contractName: String,
)
