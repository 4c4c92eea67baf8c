package com.normetra.mobile.network.locationauthorization.responses

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus
import java.time.Instant

/**
 * Represents a granted authorization as seen by its grantee
 *
 * @property locationId the ID of the location that the user is authorized for
 * @property grantorEmail the email of the user that granted the authorization
 * @property granteeEmail the email of the user being granted authorization
 * @property role the user's role
 * @property status the status of the authorization
 * @property createdAt the date and time at which the authorization was initiated
 * @property acceptedAt the date and time at which the authorization was accepted
 */
data class GranteeAuthorization(
    val locationId: String,
    val grantorEmail: String,
    val granteeEmail: String,
    val role: AuthorizationRole,
    val status: AuthorizationStatus,
    val createdAt: Instant,
    val acceptedAt: Instant?,
)
