/*
 * Contract for running a WiFi scan and returning the networks it found.
 */
package com.normetra.mobile.wifi_scan.data

interface WifiScan {
    suspend fun scan(): List<WifiScanResult>
}
