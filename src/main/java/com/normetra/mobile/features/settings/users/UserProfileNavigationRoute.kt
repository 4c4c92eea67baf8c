package com.normetra.mobile.features.settings.users

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

import kotlinx.serialization.Serializable

/**
 * Navigation route for the User Profile page composable.
 * This serializable data allows defining unique, type-safe routes.
 *
 * @param granteeEmail [String] The email of the user.
 * @param role [AuthorizationRole] The role of the user.
 */
@Serializable
data class UserProfileNavigationRoute(
    val granteeEmail: String,
    val role: AuthorizationRole
)
