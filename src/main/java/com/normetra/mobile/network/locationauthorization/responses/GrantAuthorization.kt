package com.normetra.mobile.network.locationauthorization.responses

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus
import java.time.Instant

/**
 * Represents a granted authorization as seen by its grantor
 *
 * @property locationId the ID of the location that the user is authorized for
 * @property granteeName the user's name
 * @property granteeEmail the email associated with the user's account
 * @property role the user's role
 * @property expiry the date and time at which the authorization expires
 * @property status the status of the authorization
 * @property createdAt the date and time at which the authorization was initiated
 * @property acceptedAt the date and time at which the authorization was accepted
 */
data class GrantAuthorization(
    val locationId: String,
    val granteeName: String,
    val granteeEmail: String,
    val role: AuthorizationRole,
    val expiry: Instant?,
    val status: AuthorizationStatus,
    val createdAt: Instant,
    val acceptedAt: Instant?,
)
