/*
 * Serializable model of one issue: type and severity default to Unknown when absent, and
 * description is a required RealtorIssueDescription value.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

import kotlinx.serialization.Serializable

@Serializable
data class RealtorIssue(
    val type: RealtorIssueType = RealtorIssueType.Unknown,
    val severity: RealtorIssueSeverity = RealtorIssueSeverity.Unknown,
    val description: RealtorIssueDescription,
)
