/*
 * Immutable snapshot of the user-profile screen, holding the location, the profile's name, email,
 * role and status, the dialog and bottom-sheet flags, and pending events.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus

/**
 * The defaults describe an empty profile with UNKNOWN role and status, no dialog, no sheet title
 * and no events.
 */
data class UserProfileUiState(
    val locationName: String = "",
    val userProfileName: String = "",
    val userProfileEmail: String = "",
    val showUserName: Boolean = true,
    val userProfileRole: AuthorizationRole = AuthorizationRole.UNKNOWN,
    val userProfileStatus: AuthorizationStatus = AuthorizationStatus.UNKNOWN,
    val showConfirmationDialog: Boolean = false,
    val deleteProfileBottomSheetTitle: CharSequenceHolder? = null,
    val isUserDeletingThemselves: Boolean = true,
    val events: List<UserProfileUiEvent> = emptyList(),
)
