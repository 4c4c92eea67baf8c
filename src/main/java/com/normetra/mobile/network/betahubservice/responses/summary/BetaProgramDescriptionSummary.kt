/*
 * Carries one beta program's description as an immutable value that implements every property of
 * BetaProgramDescriptionBase.
 */
package com.normetra.mobile.network.betahubservice.responses.summary

import com.normetra.mobile.network.betahubservice.responses.BetaProgramDescriptionBase
import com.normetra.mobile.network.betahubservice.responses.BetaProgramMinimumAppVersions
import com.normetra.mobile.network.betahubservice.responses.BetaProgramResourceType
import com.normetra.mobile.network.betahubservice.responses.BetaProgramScope
import java.time.Instant

/**
 * Equality and hashing cover all eleven fields; the six nullable ones may be null, and nothing
 * here checks capacity or timestamp ranges.
 */
data class BetaProgramDescriptionSummary(
    override val id: String,
    override val name: String,
    override val displayName: String,
    override val description: String,
    override val scope: BetaProgramScope?,
    override val resourceType: BetaProgramResourceType?,
    override val isEnabled: Boolean,
    override val endTimestamp: Instant?,
    override val remainingCapacity: Int?,
    override val minimumAppVersions: BetaProgramMinimumAppVersions?,
    override val clientType: String?
) : BetaProgramDescriptionBase
