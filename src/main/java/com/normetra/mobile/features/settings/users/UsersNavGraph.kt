package com.normetra.mobile.features.settings.users

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import kotlinx.serialization.Serializable

/**
 * Role is nullable, so the graph can be entered without a known role.
 */
@Suppress("ClassOrdering")
@Serializable
data class UsersNavGraph(
    val role: AuthorizationRole?,
)
