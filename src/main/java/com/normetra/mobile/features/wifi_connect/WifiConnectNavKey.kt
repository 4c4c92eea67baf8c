/*
 * Navigation destinations of the Wi-Fi connect flow; the error destination carries the setup
 * exception itself, not a string.
 */
package com.normetra.mobile.features.wifi_connect

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

sealed class WifiConnectNavKey : NavKey {
    @Serializable
    data class ErrorScreen(
        val errorMessage: NetworkSetupException,
    ) : WifiConnectNavKey()

    @Serializable
    data object ScanScreen : WifiConnectNavKey()

}
