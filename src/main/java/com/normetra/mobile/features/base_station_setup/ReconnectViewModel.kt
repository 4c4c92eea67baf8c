/*
 * Logs a view of the reconnect screen, always tagging the event with a fixed PinUnlock_Fail error
 * value.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.lifecycle.ViewModel
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

class ReconnectViewModel(val analyticsRepository: AnalyticsRepository) : ViewModel() {
    fun analyticsScreenViewed() {
        analyticsRepository.send(
            AnalyticsEvent.BS_Setup_Reconnect_Viewed,
            "error" to "PinUnlock_Fail"
        )
    }
}
