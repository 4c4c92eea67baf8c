/*
 * Reports that a Wi-Fi setup screen was abandoned, sending the setup type's name, the screen name
 * and, when one is set, the sensor type.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType
import com.normetra.mobile.features.wifi_setup.data.WifiSetupAnalytics

class WifiSetupAnalyticsImpl(
    private val analytics: AnalyticsRepository,
    private val setupType: SetupType,
    private val sensorType: String? = null,
) : WifiSetupAnalytics {

    override fun logSetupAbandoned(screenName: String) {
        // listOfNotNull drops the "type" pair when sensorType is null, leaving two pairs. For
        // example, sensorType = "x" adds "type" to "x" as a third pair.
        val list = listOfNotNull(
            "wifi_setup_type" to setupType.name,
            "Screen" to screenName,
            sensorType?.let { "type" to it },
        )
        analytics.send(
            AnalyticsEvent.Wifi_Setup_Abandoned,
            *(list.toTypedArray())
        )
    }

}
