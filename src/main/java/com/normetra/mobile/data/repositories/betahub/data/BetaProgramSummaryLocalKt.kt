/*
 * Converts a network beta program summary into the local model, turning timestamps and optional
 * fields into plain flags.
 */
package com.normetra.mobile.data.repositories.betahub.data

import com.normetra.mobile.network.betahubservice.responses.summary.BetaProgramSummary

/**
 * For example, an Android minimum of 120 with currentAppVersion 118 gives doesNeedAppUpdate true,
 * and a null minimum gives false.
 */
fun BetaProgramSummary.toLocalObject(currentAppVersion: Int) :BetaProgramSummaryLocal {
    val minimumAppVersion = this.program.minimumAppVersions?.android

    // A null remaining capacity counts as having capacity, and any non-null end timestamp marks
    // the program completed.
    return BetaProgramSummaryLocal(
        programId = this.program.id,
        programName = this.program.name,
        displayName = this.program.displayName,
        programDescription = this.program.description,
        isEligible = this.enrollment.isEligible,
        isEnabled = this.program.isEnabled,
        isEnrolled = this.enrollment.enrollmentTimestamp != null,
        hasUnEnrolled = this.enrollment.unenrollmentTimestamp != null,
        doesNeedAppUpdate = (minimumAppVersion != null) && (minimumAppVersion.toInt() > currentAppVersion),
        hasCapacity = (this.program.remainingCapacity == null) || this.program.remainingCapacity > 0,
        isCompleted = this.program.endTimestamp != null,
        unenrollmentTimestamp = this.enrollment.unenrollmentTimestamp
    )
}
