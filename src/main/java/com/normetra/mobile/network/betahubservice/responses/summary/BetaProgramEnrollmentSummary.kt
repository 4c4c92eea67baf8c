/*
 * Pairs eligibility for a beta program with the three nullable enrollment timestamps that
 * BetaProgramEnrollmentBase requires.
 */
package com.normetra.mobile.network.betahubservice.responses.summary

import com.normetra.mobile.network.betahubservice.responses.BetaProgramEnrollmentBase
import java.time.Instant

data class BetaProgramEnrollmentSummary(
    val isEligible: Boolean,
    override val activationTimestamp: Instant?,
    override val enrollmentTimestamp: Instant?,
    override val unenrollmentTimestamp: Instant?
) : BetaProgramEnrollmentBase
