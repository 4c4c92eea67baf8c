/*
 * Typed navigation route for the add-user screen, serializable so the role travels as a navigation
 * argument.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import kotlinx.serialization.Serializable

@Serializable
data class AddUserNavigationRoute(
    val role: AuthorizationRole,
)
