/*
 * Declares the serializable navigation keys for the scan, input and connect screens of one flow.
 */
package com.normetra.mobile.features.wifi_setup

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

sealed class WifiScanNavigationKeys : NavKey {
    @Serializable
    data object WifiScanRoot : WifiScanNavigationKeys()

    @Serializable
    data object WifiInputRoot : WifiScanNavigationKeys()

    /**
     * Because it is internal, only code in this module can refer to the connect screen key.
     */
    @Serializable
    internal data object WifiConnectRoot : WifiScanNavigationKeys()
}
