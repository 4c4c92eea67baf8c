/*
 * Enrollment lifecycle timestamps that implementers expose; any of the three may be null.
 */
package com.normetra.mobile.network.betahubservice.responses

import java.time.Instant

interface BetaProgramEnrollmentBase {
    val activationTimestamp: Instant?
    val enrollmentTimestamp: Instant?
    val unenrollmentTimestamp: Instant?
}
