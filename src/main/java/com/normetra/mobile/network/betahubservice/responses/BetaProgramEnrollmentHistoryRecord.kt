/*
 * Models the two kinds of enrollment history record as a sealed class, so an exhaustive when over
 * them needs only these two branches. Both implement EnrollmentHistoryRecord and map action to the
 * JSON key in BETA_HUB_RECORD_TYPE_NAME. Enrollment records add an activation and a nullable list
 * of workflow steps, and unenrollment records add the user and device ids.
 */
package com.normetra.mobile.network.betahubservice.responses

import com.google.gson.annotations.SerializedName

import java.time.Instant

sealed class BetaProgramEnrollmentHistoryRecord {
    data class EnrollmentHistoryEnrollmentRecord(
        @SerializedName(BETA_HUB_RECORD_TYPE_NAME)
        override val action: EnrollmentHistoryRecordAction,
        override val timestamp: Instant,
        override val resources: List<BetaProgramResourceType>,
        val activation: BetaProgramEnrollmentActivationHistory,
        val workflow: List<BetaHubEnrollmentWorkFlowHistory>?,
    ) : BetaProgramEnrollmentHistoryRecord(), EnrollmentHistoryRecord

    data class EnrollmentHistoryUnenrollmentRecord(
        @SerializedName(BETA_HUB_RECORD_TYPE_NAME)
        override val action: EnrollmentHistoryRecordAction,
        override val timestamp: Instant,
        override val resources: List<BetaProgramResourceType>,
        val userId: String,
        val mobileDeviceId: String
    ) : BetaProgramEnrollmentHistoryRecord(), EnrollmentHistoryRecord
}
