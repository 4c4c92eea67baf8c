/*
 * Reports base station Wi-Fi connection attempts, successes and failures to the analytics
 * repository. Every event carries the setup type BS_SETUP_WIFI_OVER_API. Only these three
 * callbacks send anything, and every other WifiConnectAnalytics callback is left empty.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.wifi_connect.NetworkSetupException
import com.normetra.mobile.features.wifi_connect.WifiConnectAnalytics
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType

class BaseStationWifiConnectAnalyticsImpl(
    private val analytics: AnalyticsRepository
) : WifiConnectAnalytics {

    override fun logConnectionStarted() {
        sendWifiConnectEvent(
            event = AnalyticsEvent.WiFi_Setup_Connection_Attempt
        )
    }

    override fun logConnectionSucceeded() {
        sendWifiConnectEvent(
            event = AnalyticsEvent.Wifi_Setup_Success
        )
    }

    /**
     * The failure reason is the exception's message, which may be null and is sent unchanged.
     */
    override fun logWifiConnectionFailed(error: NetworkSetupException) {
        sendWifiConnectEvent(
            event = AnalyticsEvent.Wifi_Setup_Error,
            params = listOf(
                "failure_reason" to error.message
            )
        )
    }

    override fun connectionLost() {
        // no-op
    }

    override fun logContactSupportAction() {
        // no-op
    }

    override fun logCloseClicked() {
        // no-op
    }

    override fun logRetryAction() {
        // no-op
    }

    override fun onExitAction() {
        // no-op
    }

    override fun onEditPassword() {
        // no-op
    }

    override fun onChangeNetwork() {
        // no-op
    }

    private fun sendWifiConnectEvent(
        event: AnalyticsEvent,
        params: List<Pair<String, Any?>> = emptyList()
    ) {
        // The setup-type pair goes first, ahead of any caller params. For example, a failure event
        // sends wifi_setup_type and then failure_reason.
        val eventParams = listOf(
            "wifi_setup_type" to SetupType.BS_SETUP_WIFI_OVER_API
        ) + params
        // The spread operator turns the list into the vararg pairs that send takes.
        analytics.send(event, *eventParams.toTypedArray())
    }
}
