/*
 * Common fields of each enrollment history record; being sealed, it can only be implemented within
 * this module and package.
 */
package com.normetra.mobile.network.betahubservice.responses

import java.time.Instant

sealed interface EnrollmentHistoryRecord {
    val action: EnrollmentHistoryRecordAction
    val timestamp: Instant
    val resources: List<BetaProgramResourceType>
}
