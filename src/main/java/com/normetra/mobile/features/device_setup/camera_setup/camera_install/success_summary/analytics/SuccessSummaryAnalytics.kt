/*
 * Two hooks the success ViewModel calls when the screen is shown and when it is closed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary.analytics

interface SuccessSummaryAnalytics {
    fun onViewed()
    fun onCloseClicked()
}
