/*
 * The default state starts loading with nothing saving, and the Int locationTimeZone defaults to
 * 0, which fromIndex maps to NEW_YORK.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.time_zone

data class TimeZoneUiState(
    val isErrorLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val locationTimeZone: Int? = 0,
    val uiEvents: List<TimeZoneUiEvent> = listOf(),
)
