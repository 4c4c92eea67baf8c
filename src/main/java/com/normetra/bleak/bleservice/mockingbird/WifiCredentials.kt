/*
 * Serializable value holding a Wi-Fi network name, its password and a country code.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.Serializable

@Serializable
data class WifiCredentials(
    val ssid: String,
    val password: String,
    val countryCode: String
)
