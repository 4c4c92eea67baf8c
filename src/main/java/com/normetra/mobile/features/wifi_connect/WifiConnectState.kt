/*
 * Connection states: Connecting with a flag for a slow attempt, Connected, or Error holding the
 * cause.
 */
package com.normetra.mobile.features.wifi_connect

sealed class WifiConnectState {
    data class Connecting(val isTakingLong: Boolean) : WifiConnectState()

    object Connected : WifiConnectState()

    data class Error(val exception: Throwable) : WifiConnectState()
}
