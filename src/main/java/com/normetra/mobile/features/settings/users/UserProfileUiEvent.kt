/*
 * Outcomes of the user-profile screen's remove-user and resend-invite actions: each action has a
 * success case carrying display details and an error case wrapping its exception.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus

/**
 * Sealed, so a when over it must cover all four cases.
 */
sealed interface UserProfileUiEvent {
    data class UserRemoved(
        val userToRemove: String,
        val location: String,
        val status: AuthorizationStatus,
    ) : UserProfileUiEvent

    data class UserRemoveError(
        val e: Exception,
    ) : UserProfileUiEvent

    data class InviteResent(
        val name: String,
        val role: AuthorizationRole,
    ) : UserProfileUiEvent

    data class ResendInviteError(
        val e: Exception,
    ) : UserProfileUiEvent
}
