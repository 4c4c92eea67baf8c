package com.normetra.mobile.wifi_scan.ui

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

sealed interface WifiScanNavGraph : NavKey {
    @Serializable
    data object WifiScan : WifiScanNavGraph
    @Serializable
    data object WifiScanError : WifiScanNavGraph
}
