/*
 * Plain value type for one location access grant between a grantor and a grantee, with every field
 * nullable.
 */
package com.normetra.mobile.datastore

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus

/**
 * Role and status fall back to MANAGER and UNKNOWN only when omitted; an explicit null stays null.
 */
data class StandardGranteeProfile(
    val locationId: String?,
    val granteeName: String?,
    val granteeEmail: String?,
    val grantorEmail: String?,
    val role: AuthorizationRole? = AuthorizationRole.MANAGER,
    val status: AuthorizationStatus? = AuthorizationStatus.UNKNOWN
)
