/*
 * Reports the error screen's two button taps to analytics; neither handler changes state or starts
 * navigation.
 */
package com.normetra.mobile.wifi_scan.ui.scan_error

import androidx.lifecycle.ViewModel
import com.normetra.mobile.wifi_scan.data.WifiScanAnalytics

class WifiScanErrorViewModel internal constructor(
    internal val label: String? = null,
    private val analytics: WifiScanAnalytics
) : ViewModel() {

    fun onRetryClicked() {
        analytics.logRescanTapped()
    }

    /**
     * The manual-input tap is logged as choosing another network.
     */
    fun onManualInputClicked() {
        analytics.logChooseAnotherNetworkTapped()
    }
}
