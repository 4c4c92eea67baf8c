/*
 * Request payload naming the grantee and role to revoke.
 */
package com.normetra.mobile.network.locationauthorization.requests

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

/**
 * role is serialized through AuthorizationRoleTypeAdapter.
 */
data class RevokeGrantAuthorizationBody(
    val granteeEmail: String,
    val role: AuthorizationRole
)
