package com.normetra.mobile.data.repositories.learning_center

import com.normetra.mobile.features.learning_center.SupportedFeature
import com.normetra.mobile.network.yodaservice.responses.LocationInfo

/**
 * isSupported is the base implementation for processing [SupportedFeature]s against
 * the [LocationInfo] received from the API.
 */
fun SupportedFeature.isSupported(locationInfo: LocationInfo): Boolean = when (this) {
    // Unknown features are never treated as supported, whatever the location reports.
    SupportedFeature.Unknown -> false
    SupportedFeature.SelfMonitoring ->
        !locationInfo.subscriptionFeatures.isProfessionallyMonitored
    SupportedFeature.ProfessionallyMonitored ->
        locationInfo.subscriptionFeatures.isProfessionallyMonitored
    SupportedFeature.OutdoorMonitoring ->
        locationInfo.subscriptionFeatures.outdoorMonitoring?.availability != null
    SupportedFeature.CameraSubscriptionSupported ->
        (locationInfo.subscriptionFeatures.cameraFeatures?.recordingStorageDays ?: 0) > 0
    SupportedFeature.IntrusionMonitoringOnly -> {
        // Same outdoor check as OutdoorMonitoring, negated: professional monitoring without any
        // outdoor availability.
        !(locationInfo.subscriptionFeatures.outdoorMonitoring?.availability != null) &&
                locationInfo.subscriptionFeatures.isProfessionallyMonitored
    }
}
