/*
 * Describes one user entry: grantee email, authorization status, display title and role.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus

/**
 * Status and title have no defaults and must be passed; email defaults to empty and role to
 * AuthorizationRole.UNKNOWN.
 */
data class StandardSectionUserProfile(
    val granteeEmail: String = "",
    val status: AuthorizationStatus,
    val title: CharSequenceHolder,
    val role: AuthorizationRole = AuthorizationRole.UNKNOWN,
)
