/*
 * Holds the grantee name, role and title for the UI; the defaults act as the initial state before
 * real values arrive.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

data class UserAddedUiState(
    val granteeName: String = "",
    val role: AuthorizationRole = AuthorizationRole.UNKNOWN,
    val screenTitle: CharSequenceHolder = CharSequenceHolder.Value("")
)
