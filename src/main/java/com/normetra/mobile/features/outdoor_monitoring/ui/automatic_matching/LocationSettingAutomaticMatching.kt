/*
 * Three flags describing automatic matching for a location; each defaults to false.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

data class LocationSettingAutomaticMatching(
    val hasAutomaticMatching: Boolean = false,
    val facialRecognition: Boolean = false,
    val featureEnabled: Boolean = false,
)
