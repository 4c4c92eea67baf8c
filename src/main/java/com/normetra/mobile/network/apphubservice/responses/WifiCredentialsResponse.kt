/*
 * A kotlinx-serialized reply with a public key, a secure container and an optional error code.
 */
package com.normetra.mobile.network.apphubservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class WifiCredentialsResponse(
  val publicKey: String,
  val secureContainer: SecureContainer,
  val errorCode: Int? = null
)
