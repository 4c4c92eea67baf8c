/*
 * Reports the success screen's events with type and serial attached, and serial may be null. It
 * differs from the Ble variant only in the event constant sent for onViewed. The close event is
 * identical.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

class SamsaraSuccessSummaryAnalytics(
    private val analytics: AnalyticsRepository,
    private val serial: String?,
    private val type: String
) : SuccessSummaryAnalytics {

    override fun onViewed() {
        analytics.send(AnalyticsEvent.Samsara_Camera_Setup_Installed,
            "type" to type,
            "serial" to serial
        )
    }

    override fun onCloseClicked() {
        analytics.send(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to type,
            "serial" to serial,
            "Screen" to "Camera_Installed"
        )
    }
}
