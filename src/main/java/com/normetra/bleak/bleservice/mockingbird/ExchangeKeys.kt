/*
 * Serializable command whose only field carries a public key string.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.Serializable

@Serializable
data class ExchangeKeys(val publicKey: String) : Command
