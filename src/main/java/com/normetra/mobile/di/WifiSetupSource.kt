/*
 * Holds the scan capability and usage that configure Wi-Fi setup dependencies.
 */
package com.normetra.mobile.di

data class WifiSetupSource(
    val canScanForNetwork: Boolean,
    val usage: WiFiSetupUsageType
)
