/*
 * Holds an issue's text in two forms, where only external is required.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

import kotlinx.serialization.Serializable

@Serializable
data class RealtorIssueDescription(
    val internal: String? = null,
    val external: String,
)
