/*
 * Reads how many system state, camera and lock widgets WidgetCountProvider reports and writes
 * those counts to Amplitude as user properties. clearWidgetsCountProperties writes n/a to the same
 * three keys instead. All values are strings, and the two methods can be called in any order.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.analytics.amplitude.AmplitudeManager
import com.normetra.mobile.widgets.WidgetCountProvider
import com.normetra.mobile.widgets.camera.CameraWidgetProvider
import com.normetra.mobile.widgets.locks.LockWidgetProvider
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider
import timber.log.Timber

class WidgetCountAnalyticsLogger(
    private val amplitudeManager: AmplitudeManager,
    private val widgetCountProvider: WidgetCountProvider
) {

    fun logDashboardWidgetCounts() {
        // The system state count is stored under the arming_widget_count key.
        val systemConfigWidgetCount = widgetCountProvider.getWidgetCount(SystemStateWidgetProvider::class.java)
        val cameraWidgetCount = widgetCountProvider.getWidgetCount(CameraWidgetProvider::class.java)
        val lockWidgetCount = widgetCountProvider.getWidgetCount(LockWidgetProvider::class.java)
        updateWidgetsCountProperties(systemConfigWidgetCount, cameraWidgetCount, lockWidgetCount)
    }

    private fun updateWidgetsCountProperties(
        systemConfigWidgetCount: Int,
        cameraWidgetCount: Int,
        lockWidgetCount: Int
    ) {
        // Counts are turned into strings so this map matches the n/a strings used when clearing;
        // for example, two camera widgets become "2".
        val currentUserProperties = mutableMapOf(
            "arming_widget_count" to systemConfigWidgetCount.toString(),
            "camera_widget_count" to cameraWidgetCount.toString(),
            "lock_widget_count" to lockWidgetCount.toString()
        )
        // Logs the whole map before it is sent.
        Timber.d("Setting Amplitude Widget User Properties: %s", currentUserProperties)
        amplitudeManager.setUserProperties(currentUserProperties)
    }

    /**
     * Does not query WidgetCountProvider; it only overwrites the three keys with NOT_APPLICABLE.
     */
    fun clearWidgetsCountProperties() {
        val currentUserProperties = mutableMapOf(
            "arming_widget_count" to NOT_APPLICABLE,
            "camera_widget_count" to NOT_APPLICABLE,
            "lock_widget_count" to NOT_APPLICABLE
        )
        Timber.d("Clearing Amplitude Widget User Properties: %s", currentUserProperties)
        amplitudeManager.setUserProperties(currentUserProperties)
    }

    companion object {
        private const val NOT_APPLICABLE = "n/a"
    }
}
