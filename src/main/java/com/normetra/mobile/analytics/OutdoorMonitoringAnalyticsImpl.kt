package com.normetra.mobile.analytics

import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics

/**
 * Maps a source to the string recorded in analytics. Unknown yields an empty value rather than a
 * named source.
 */
private fun OutdoorMonitoringAnalytics.Source.value(): String = when (this) {
    OutdoorMonitoringAnalytics.Source.Menu -> "menu"
    OutdoorMonitoringAnalytics.Source.Player -> "player"
    OutdoorMonitoringAnalytics.Source.Settings -> "settings"
    OutdoorMonitoringAnalytics.Source.Setup -> "setup"
    OutdoorMonitoringAnalytics.Source.EnrollmentManagement -> "enrollment_management"
    OutdoorMonitoringAnalytics.Source.Unknown -> ""
}

/**
 * Maps a photo rejection reason to its analytics string.
 */
private fun OutdoorMonitoringAnalytics.UserPhotoErrorType.value(): String = when (this) {
    OutdoorMonitoringAnalytics.UserPhotoErrorType.NoFace -> "no_face"
    OutdoorMonitoringAnalytics.UserPhotoErrorType.PoorQuality -> "poor_quality"
}
