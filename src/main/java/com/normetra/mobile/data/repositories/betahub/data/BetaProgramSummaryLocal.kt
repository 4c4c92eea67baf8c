/*
 * Local, flattened view of one beta program, with the status flags the app reads directly instead
 * of the raw network summary.
 */
package com.normetra.mobile.data.repositories.betahub.data

import java.time.Instant

data class BetaProgramSummaryLocal(
    val programId: String,
    val programName: String,
    val displayName: String,
    val programDescription: String,
    val isEligible: Boolean,
    val isEnabled: Boolean,
    val isEnrolled: Boolean,
    val hasUnEnrolled: Boolean,
    val doesNeedAppUpdate: Boolean,
    val hasCapacity: Boolean,
    val isCompleted: Boolean,
    val unenrollmentTimestamp: Instant?,
)
