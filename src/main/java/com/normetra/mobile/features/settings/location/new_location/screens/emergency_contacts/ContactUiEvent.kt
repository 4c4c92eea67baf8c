/*
 * A closed set of contact screen events that covers save success or failure, delete success or
 * failure, and a data refresh.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

sealed class ContactUiEvent {
    data object OnSaveSuccess : ContactUiEvent()
    data object OnSaveFailed : ContactUiEvent()
    data object OnDataRefreshed : ContactUiEvent()

    data object OnDeleteSuccess : ContactUiEvent()
    data object OnDeleteFailed : ContactUiEvent()
}
