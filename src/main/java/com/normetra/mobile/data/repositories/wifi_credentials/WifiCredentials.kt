/*
 * Holds the decrypted Wi-Fi network name and password, parsed from JSON.
 */
package com.normetra.mobile.data.repositories.wifi_credentials

import kotlinx.serialization.Serializable

@Serializable
data class WifiCredentials(
    val ssid: String,
    val password: String
)
