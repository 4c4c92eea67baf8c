/*
 * Declares the read-only fields shared by beta program descriptions; implementers supply the
 * values, and any nullable field may be null.
 */
package com.normetra.mobile.network.betahubservice.responses

import java.time.Instant

interface BetaProgramDescriptionBase {
    val id: String
    val name: String
    val displayName: String
    val description: String
    val clientType: String?
    val remainingCapacity: Int?
    val endTimestamp: Instant?
    val resourceType: BetaProgramResourceType?
    val scope: BetaProgramScope?
    val isEnabled: Boolean
    val minimumAppVersions: BetaProgramMinimumAppVersions?
}
