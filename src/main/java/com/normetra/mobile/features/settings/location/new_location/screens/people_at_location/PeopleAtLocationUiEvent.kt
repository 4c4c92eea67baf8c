/*
 * One-off save results, passed to the screen through PeopleAtLocationUiState.uiEvents.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.people_at_location

sealed class PeopleAtLocationUiEvent {
    data object OnSaveSuccess : PeopleAtLocationUiEvent()
    data object OnSaveFailed : PeopleAtLocationUiEvent()
}
