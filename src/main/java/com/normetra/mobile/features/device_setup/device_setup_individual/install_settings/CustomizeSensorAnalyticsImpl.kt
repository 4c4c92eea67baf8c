/*
 * Implements the temperature sensor analytics by sending one fixed event per method to the
 * AnalyticsRepository. The two threshold-change methods also attach the new value under the key
 * "changedTo".
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

class CustomizeSensorAnalyticsImpl(
    val analyticsRepository: AnalyticsRepository
) : CustomizeSensorAnalytics {
    override fun logTemperatureSensorSettingsViewed() {
        analyticsRepository.send(AnalyticsEvent.Device_Setup_Temp_Settings_Viewed)
    }

    override fun logTemperatureSensorSettingsError() {
        analyticsRepository.send(AnalyticsEvent.Device_Setup_Temp_Settings_Error)
    }

    /**
     * Below and above changes go to separate events with the same parameter key, so only the event
     * name tells which threshold moved.
     */
    override fun logTemperatureSensorAlarmBelowChanged(changedTo: Int) {
        analyticsRepository.send(AnalyticsEvent.Device_Setup_Temp_Below_Changed, "changedTo" to changedTo)
    }

    override fun logTemperatureSensorAlarmAboveChanged(changedTo: Int) {
        analyticsRepository.send(AnalyticsEvent.Device_Setup_Temp_Above_Changed, "changedTo" to changedTo)
    }
}
