/*
 * Serializable request body with four required string fields and an optional templateValues that
 * is null when omitted.
 */
package com.normetra.openapi.appcomm.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class CreateCommunicationRequest(
    val accountId: String,
    val locationId: String,
    val mobileDeviceId: String,
    val messageType: String,
    @Contextual val templateValues: Any? = null,
)
