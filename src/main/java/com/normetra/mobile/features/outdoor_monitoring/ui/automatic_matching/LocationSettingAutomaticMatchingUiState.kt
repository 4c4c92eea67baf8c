/*
 * Screen state pairing optional setting flags with a loading flag and pending one-off events.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

internal data class LocationSettingAutomaticMatchingUiState(
    val setting: LocationSettingAutomaticMatching? = null,
    val isLoading: Boolean = false,
    val event: List<LocationSettingAutomaticMatchingEvents> = emptyList(),
)
