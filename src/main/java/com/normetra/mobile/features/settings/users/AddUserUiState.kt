/*
 * Holds the add-user screen's state: location name, button and disclosure flags, toolbar title,
 * pending events and per-field integer errors.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Every field has a default, so AddUserUiState() starts with the button disabled and all errors
 * null.
 */
data class AddUserUiState(
    val locationName: String = "",
    val isButtonEnabled: Boolean = false,
    val toolbarTitle: CharSequenceHolder = CharSequenceHolder.Value(""),
    val events: List<AddUserUiEvent> = emptyList(),
    val nameError: Int? = null,
    val emailError: Int? = null,
    val emailConfirmError: Int? = null,
    val isDisclosureAccepted: Boolean = false,
)
