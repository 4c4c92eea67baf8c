/*
 * Extends ProfileIdArgs with a photo URI and a photo type.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics

interface PhotoPreviewArgs : ProfileIdArgs {

    val photoUri: String
    val photoType: OutdoorMonitoringAnalytics.Type

    companion object {
        /**
         * Each key string matches its property name, so rename both together.
         */
        const val photoUploadPhotoUriRawValue = "photoUri"
        const val photoUploadPhotoSourceRawValue = "photoType"
    }
}
