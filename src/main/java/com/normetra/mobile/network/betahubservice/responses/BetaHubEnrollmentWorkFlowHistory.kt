/*
 * One completed enrollment workflow step: its description and completion Instant.
 */
package com.normetra.mobile.network.betahubservice.responses

import java.time.Instant

data class BetaHubEnrollmentWorkFlowHistory(
    val description: String,
    val completedTimestamp: Instant
)
