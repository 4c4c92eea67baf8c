/*
 * Asks the view model's camera wakeup manager to wake the cameras for each emitted sid, then logs
 * the outcome and sends a matching success or failure analytics event.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.analytics.AnalyticsEvent

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class WakeUpCamerasCollector(
    private val viewModel: DashboardCamerasViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A false result is reported as a failure.
        if (viewModel.cameraWakeupManager.wakeUpCameras(value)) {
            Timber.d("Battery cams woke up")
            viewModel.analyticsRepository.send(AnalyticsEvent.Camera_All_Wake_Up_Success)
        } else {
            Timber.d("Battery cams wake up failed")
            viewModel.analyticsRepository.send(AnalyticsEvent.Camera_All_Wake_Up_Failure)
        }
    }
}
