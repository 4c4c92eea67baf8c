/*
 * Request payload sent when creating a grant authorization.
 */
package com.normetra.mobile.network.locationauthorization.requests

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import java.time.Instant

/**
 * serializeNulls is not enabled, so Gson leaves expiry out of the JSON when it keeps its null
 * default.
 */
data class CreateGrantAuthorizationBody(
    val granteeName: String,
    val granteeEmail: String,
    val role: AuthorizationRole,
    val expiry: Instant? = null
)
