/*
 * Decodes a response whose customToken JSON field is read into the token property.
 */
package com.normetra.mobile.network.apphubservice.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirebaseCredentialsResponse(
    @SerialName("customToken") val token: String
)
