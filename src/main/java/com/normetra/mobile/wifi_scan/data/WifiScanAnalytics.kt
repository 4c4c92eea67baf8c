/*
 * Analytics hooks for the WiFi scan flow, one for each user action or screen event, including
 * which network was selected.
 */
package com.normetra.mobile.wifi_scan.data

interface WifiScanAnalytics {
    fun logRescanTapped()
    fun logNotSeeingNetworkTapped()
    fun logSkipTapped()
    fun logNetworkSelected(network: WifiScanResult)
    fun logChooseAnotherNetworkTapped()
    fun logTroubleshootLinkClicked()
    fun logNoNetworksFound()
    fun logScanScreenViewed()
}
