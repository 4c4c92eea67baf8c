/*
 * Wraps Wi-Fi credentials alone in a serializable Command.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.Serializable

@Serializable
data class WifiCredentialsCommand(
    val wifiCredentials: WifiCredentials
) : Command {
    /**
     * Builds the WifiCredentials from the three raw values, so callers need not create it first.
     */
    constructor(ssid: String, password: String, countryCode: String) : this(WifiCredentials(ssid, password, countryCode))
}
