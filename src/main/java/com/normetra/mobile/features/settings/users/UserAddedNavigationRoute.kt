/*
 * Serializable arguments of the user-added destination, carrying the grantee name and role.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

import kotlinx.serialization.Serializable

@Serializable
data class UserAddedNavigationRoute(
    val granteeName: String,
    val role: AuthorizationRole,
)
