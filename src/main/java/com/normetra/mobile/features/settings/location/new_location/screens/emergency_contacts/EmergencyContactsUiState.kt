/*
 * The contacts list screen is in one of three states: loading, loaded with its screen data, or an
 * error that carries no details.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

sealed class EmergencyContactsUiState {
    data object Loading : EmergencyContactsUiState()
    data class Loaded(
        val emergencyContactScreenData: EmergencyContactScreenData
    ) : EmergencyContactsUiState()

    data object Error : EmergencyContactsUiState()
}
