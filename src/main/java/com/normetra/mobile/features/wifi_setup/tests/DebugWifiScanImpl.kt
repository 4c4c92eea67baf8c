/*
 * Simulates a WiFi scan: the first call on an instance waits three seconds and throws, and later
 * calls wait eight seconds in total and return one result per debugNetworkInfo key.
 */
package com.normetra.mobile.features.wifi_setup.tests

import com.normetra.mobile.wifi_scan.data.WifiScan
import com.normetra.mobile.wifi_scan.data.WifiScanResult
import kotlinx.coroutines.delay

/**
 * WifiScanImpl that returns data from debug info rather than the WiFi scanner.
 */
internal class DebugWifiScanImpl : WifiScan {
    /**
     * Per-instance flag, so only the first scan on each instance fails.
     */
    private var showError = true

    override suspend fun scan(): List<WifiScanResult> {
        delay(3000L)
        if (showError) {
            showError = false
            throw Exception("WiFi scan failed")
        } else {
            delay(5000L)
            return debugNetworkInfo.map { WifiScanResult(it.key, "") }
        }
    }
}
