package com.normetra.mobile.wifi_scan.data

/**
 * Represents a WiFi network discovered during scan.
 */
data class WifiScanResult(
    val ssid: String,
    val password: String? = null
)
