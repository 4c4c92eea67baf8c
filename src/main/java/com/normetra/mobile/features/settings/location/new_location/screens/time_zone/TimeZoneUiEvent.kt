/*
 * The two possible outcomes of saving a time zone, carried in TimeZoneUiState.uiEvents.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.time_zone

sealed class TimeZoneUiEvent {
    data object OnSaveSuccess : TimeZoneUiEvent()

    data object OnSaveFailed : TimeZoneUiEvent()
}
