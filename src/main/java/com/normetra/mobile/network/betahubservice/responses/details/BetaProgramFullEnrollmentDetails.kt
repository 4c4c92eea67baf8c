/*
 * Holds the full details of a beta program enrollment: the three nullable timestamps required by
 * BetaProgramEnrollmentBase, the completion URL and optional content id, resource types, and the
 * enrollment history. Gson converts the history list with BetaHubEnrollmentRecordTypeAdapter
 * instead of its default reflection.
 */
package com.normetra.mobile.network.betahubservice.responses.details

import com.google.gson.annotations.JsonAdapter
import com.normetra.mobile.network.betahubservice.responses.BetaProgramEnrollmentBase
import com.normetra.mobile.network.betahubservice.responses.BetaProgramEnrollmentHistoryRecord
import com.normetra.mobile.network.betahubservice.responses.BetaProgramResourceType
import java.time.Instant

/**
 * Because this is a data class, equality and copy cover every constructor field, the resources and
 * history lists included.
 */
data class BetaProgramFullEnrollmentDetails(
    override val activationTimestamp: Instant?,
    override val enrollmentTimestamp: Instant?,
    override val unenrollmentTimestamp: Instant?,
    val completedUrl: String,
    val completedContentfulId: String?,
    val resources: List<BetaProgramResourceType>,
    @JsonAdapter(BetaHubEnrollmentRecordTypeAdapter::class)
    val history: List<BetaProgramEnrollmentHistoryRecord>
): BetaProgramEnrollmentBase
