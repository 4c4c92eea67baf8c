/*
 * Bundles Wi-Fi credentials and setup data into one serializable Command value.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.Serializable

@Serializable
data class WifiCredentialsAndSetupCommand(
    val wifiCredentials: WifiCredentials,
    val setup: Setup
) : Command
