/*
 * Carries the complete description of one beta program: the fields required by
 * BetaProgramDescriptionBase plus a details link, content ids, educational resources and
 * unenrollment information. Only unenrollment and a few base fields are non-null. Scope, resource
 * type, end time, capacity, app versions, client type and the detail fields are declared nullable.
 */
package com.normetra.mobile.network.betahubservice.responses.details

import com.normetra.mobile.network.betahubservice.responses.BetaProgramDescriptionBase
import com.normetra.mobile.network.betahubservice.responses.BetaProgramMinimumAppVersions
import com.normetra.mobile.network.betahubservice.responses.BetaProgramResourceType
import com.normetra.mobile.network.betahubservice.responses.BetaProgramScope
import java.time.Instant

data class BetaProgramFullDescription(
    override val id: String,
    override val name: String,
    override val displayName: String,
    override val description: String,
    override val scope: BetaProgramScope?,
    override val resourceType: BetaProgramResourceType?,
    override val isEnabled: Boolean,
    override val endTimestamp: Instant?,
    override val remainingCapacity: Int?,
    val detailsUrl: String?,
    val detailsContentfulId: String?,
    val enrolledContentfulId: String?,
    val educationalResources: List<BetaProgramEducationalResources>?,
    override val minimumAppVersions: BetaProgramMinimumAppVersions?,
    val unenrollment: BetaProgramUnenrollment,
    override val clientType: String?,
) : BetaProgramDescriptionBase
