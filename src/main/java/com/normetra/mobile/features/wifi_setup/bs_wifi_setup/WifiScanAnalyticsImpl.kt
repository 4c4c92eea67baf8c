/*
 * Reports user actions on the Wi-Fi scan screen to AnalyticsRepository. Each log method picks one
 * AnalyticsEvent and passes it, with the screen name "WiFi_Scan", to sendEvent. sendEvent puts the
 * setup type and the screen name ahead of any extra params and spreads them into analytics.send as
 * vararg pairs. No method here passes extra params, so every event carries exactly those two
 * pairs.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType
import com.normetra.mobile.wifi_scan.data.WifiScanAnalytics
import com.normetra.mobile.wifi_scan.data.WifiScanResult

class WifiScanAnalyticsImpl(
    private val analytics: AnalyticsRepository,
    private val setupType: SetupType,
) : WifiScanAnalytics {

    override fun logScanScreenViewed() {
        sendEvent(
            event = AnalyticsEvent.Searching_Wifi_Networks_Viewed,
            screenName = "WiFi_Scan"
        )
    }

    override fun logNetworkSelected(network: WifiScanResult) {
        sendEvent(
            event = AnalyticsEvent.Wifi_Setup_List_Item_Selected,
            screenName = "WiFi_Scan"
        )
    }

    override fun logNotSeeingNetworkTapped() {
        sendEvent(
            event = AnalyticsEvent.Wifi_Setup_Not_Seeing_Network,
            screenName = "WiFi_Scan"
        )
    }

    override fun logChooseAnotherNetworkTapped() {
        sendEvent(
            event = AnalyticsEvent.Wifi_Setup_List_Other_Selected,
            screenName = "WiFi_Scan"
        )
    }

    override fun logSkipTapped() {
        sendEvent(
            event = AnalyticsEvent.BS_Setup_WiFi_Dialog_Displayed,
            screenName = "WiFi_Scan"
        )
    }

    override fun logNoNetworksFound() {
        sendEvent(
            event = AnalyticsEvent.Wifi_Setup_No_Networks,
            screenName = "WiFi_Scan"
        )
    }

    override fun logRescanTapped() {
        sendEvent(
            event = AnalyticsEvent.Wifi_Setup_Rescan_Networks,
            screenName = "WiFi_Scan"
        )
    }

    override fun logTroubleshootLinkClicked() {
        sendEvent(
            event = AnalyticsEvent.Wifi_Setup_Not_Seeing_Network_Help,
            screenName = "WiFi_Scan"
        )
    }

    private fun sendEvent(
        event: AnalyticsEvent,
        screenName: String,
        params: List<Pair<String, Any>> = emptyList(),
    ) {
        // setupType is sent as the enum value itself, while WifiSetupAnalyticsImpl sends its name.
        // How the value is rendered is left to AnalyticsRepository.
        val list = listOf(
            "wifi_setup_type" to setupType,
            "Screen" to screenName
        )
        // The fixed pairs come first, then the caller's params. A param that reuses a key is
        // therefore added a second time and does not replace the first. toTypedArray is needed
        // because the spread operator takes an array.
        val bodyParams = (list + params).toTypedArray()
        analytics.send(event, *bodyParams)
    }
}
