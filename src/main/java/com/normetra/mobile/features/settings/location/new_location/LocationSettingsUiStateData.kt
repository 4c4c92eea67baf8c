/*
 * Bundles what the loaded screen shows: refresh and history-deletion progress flags, the current
 * location, access settings, practice mode and automatic matching.
 */
package com.normetra.mobile.features.settings.location.new_location

import com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching.LocationSettingAutomaticMatching

/**
 * Every field has a default, so a no-argument instance is valid.
 */
data class LocationSettingsUiStateData(
    val isRefreshing:  Boolean = false,
    val isDeletingAutomaticMatchingHistory: Boolean = false,
    val currentLocationData: LocationSettingsData = LocationSettingsData(),
    val locationSettingsAccess: LocationSettingsAccess = LocationSettingsAccess(),
    val isInPracticeMode: Boolean = false,
    val automaticMatching: LocationSettingAutomaticMatching = LocationSettingAutomaticMatching()
)
