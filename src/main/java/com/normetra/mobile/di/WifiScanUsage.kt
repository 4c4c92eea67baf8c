/*
 * Selects the scan scope's implementations, and every value needs its own branch.
 */
package com.normetra.mobile.di

enum class WifiScanUsage {
    Debug,
    BaseStationWifiSetupOverNetwork
}
