/*
 * Suspending lookup that selects one result from a scan list, or null.
 */
package com.normetra.mobile.wifi_scan.ui.scan_screen

import com.normetra.mobile.wifi_scan.data.WifiScanResult

interface WifiScanFamiliarSsidCheck {
    suspend fun check(scanResult: List<WifiScanResult>): WifiScanResult?
}
