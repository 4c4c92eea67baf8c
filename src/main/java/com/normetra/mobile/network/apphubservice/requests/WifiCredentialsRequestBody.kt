/*
 * Kotlinx-serializable body that pairs a public key string with a salt string.
 */
package com.normetra.mobile.network.apphubservice.requests

import kotlinx.serialization.Serializable

@Serializable
data class WifiCredentialsRequestBody(
    val publicKey: String,
    val salt: String,
)
