/*
 * Reports the success screen's view and close events, each tagged with type and serial. serial may
 * be null and is passed as it is. The close event, including its "Screen" value, matches the other
 * implementation; only the viewed event differs.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

class BleCameraSuccessSummaryAnalytics(
    private val analytics: AnalyticsRepository,
    private val serial: String?,
    private val type: String
) : SuccessSummaryAnalytics {

    override fun onViewed() {
        analytics.send(AnalyticsEvent.Camera_Setup_Complete_Viewed,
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
