/*
 * Holds what the contact add and edit screen renders: the contact being edited, mode and progress
 * flags, a phone-validity flag, and pending one-shot events.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

data class ContactUiState(
    val contactData: ContactData? = null,
    val editMode: Boolean = false,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isError: Boolean = false,
    val isSaving: Boolean = false,
    val isDeleting: Boolean = false,
    val isInvalidPhoneNumber: Boolean = false,
    val event: List<ContactUiEvent> = emptyList()
)
