/*
 * Callback that receives the number of devices found in a scan.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.scan

interface CameraBleScanAnalytics {
    fun onScanResults(count: Int)
}
