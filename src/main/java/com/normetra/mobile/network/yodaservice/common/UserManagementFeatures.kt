/*
 * Holds user-management limits: a maximum user count and the permission roles offered, both null
 * when absent.
 */
package com.normetra.mobile.network.yodaservice.common

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

data class UserManagementFeatures(
    val maxUsers: Long? = null,
    val permissionTemplates: Set<AuthorizationRole>? = null
)
