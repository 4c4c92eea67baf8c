/*
 * Outcomes of adding a user: success carries the added name and role, and failure wraps the thrown
 * exception.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

sealed interface AddUserUiEvent {
    data class UserAdded(val name: String, val role: AuthorizationRole) : AddUserUiEvent
    data class UserAddError(val e: Exception) : AddUserUiEvent
}
