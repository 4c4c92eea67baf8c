/*
 * Reports how many BLE scan results were found as a single analytics event, tagged with the type
 * string given at construction.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.camera_ble_onboarding.scan.CameraBleScanAnalytics

class CameraBleScanAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val type: String,
) : CameraBleScanAnalytics {

    /**
     * The count is sent as given, so zero results still produce an event.
     */
    override fun onScanResults(count: Int) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_BLE_Scan_Results,
            "type" to type,
            "count" to count,
        )
    }
}
