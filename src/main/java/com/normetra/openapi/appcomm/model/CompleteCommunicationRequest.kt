/*
 * Serializable request body in which only messageType is required; the account, location, device
 * and completion key fields may be omitted and then become null.
 */
package com.normetra.openapi.appcomm.model

import kotlinx.serialization.Serializable

@Serializable
public data class CompleteCommunicationRequest(
    val messageType: String,
    val accountId: String? = null,
    val locationId: String? = null,
    val mobileDeviceId: String? = null,
    val completionKey: String? = null,
)
