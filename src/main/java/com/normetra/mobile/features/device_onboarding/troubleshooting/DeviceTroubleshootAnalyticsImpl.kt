/*
 * Turns troubleshooting-screen callbacks into analytics events sent through the repository. Each
 * close callback goes through sendCloseEvent, which sends one X-clicked event tagged with a fixed
 * screen name from the companion constants. The Wi-Fi callback instead sends a separate event that
 * carries the sensor type. No state is kept beyond the repository reference.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

class DeviceTroubleshootAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository
) : DeviceTroubleshootAnalytics {
    /**
     * These values are sent under the "Screen" key, so editing one changes what the close events
     * report.
     */
    companion object {
        const val tryPairingAgainScreenName = "tryAgain"
        const val bsAnnoucementScreenName = "bsAnnounce"
        const val noDevicesScreenName = "noDevices"
        const val allDevicesScreenName = "allDevices"
        const val unnamedDevicesScreenName = "unnamedDevices"
    }

    override fun tryPairingAgainClosed() {
        sendCloseEvent(screenName = tryPairingAgainScreenName)
    }

    override fun bsAnnouncementClosed() {
        sendCloseEvent(screenName = bsAnnoucementScreenName)
    }

    override fun noDevicesClosed() {
        sendCloseEvent(screenName = noDevicesScreenName)
    }

    override fun allDevicesClosed() {
        sendCloseEvent(screenName = allDevicesScreenName)
    }

    override fun unnamedDevicesClosed() {
        sendCloseEvent(screenName = unnamedDevicesScreenName)
    }

    override fun connectWifiRequiredViewed(sensorType: String) {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Device_Setup_Trb_No_WiFi_OTA_Required,
            "type" to sensorType
        )
    }

    /**
     * All five close callbacks share this, so the event type and key are set in one place.
     */
    private fun sendCloseEvent(screenName: String) {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Device_Setup_Trb_X_Clicked,
            "Screen" to screenName
        )
    }
}
