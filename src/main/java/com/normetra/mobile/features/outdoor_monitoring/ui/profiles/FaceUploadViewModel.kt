/*
 * Exposes the photo processor's preparation step to the face upload screen, which calls prepare
 * before launching the image picker.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.lifecycle.ViewModel
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics

internal class FaceUploadViewModel(
    private val processor: ProfilePhotoMlKitProcessor,
    val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics
) : ViewModel() {
    fun prepare() {
        processor.prepare()
    }
}
