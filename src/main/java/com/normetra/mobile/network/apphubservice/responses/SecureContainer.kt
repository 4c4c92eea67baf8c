/*
 * Carries an encrypted payload as nonce, tag and ciphertext strings; all three must be present to
 * decode.
 */
package com.normetra.mobile.network.apphubservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class SecureContainer(
    val nonce: String,
    val tag: String,
    val ciphertext: String
)
