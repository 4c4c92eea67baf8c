/*
 * One-shot screen events; a network setup failure carries its exception for the UI.
 */
package com.normetra.mobile.features.wifi_connect.connecting_screen

import com.normetra.mobile.features.wifi_connect.NetworkSetupException

sealed class WifiConnectingUiEvent {
    data class NetworkConnectionError(val exception: NetworkSetupException) : WifiConnectingUiEvent()
}
