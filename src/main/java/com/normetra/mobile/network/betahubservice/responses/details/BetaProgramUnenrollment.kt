/*
 * Holds impact and completion URLs and optional content ids for leaving a beta program.
 */
package com.normetra.mobile.network.betahubservice.responses.details

data class BetaProgramUnenrollment(
    val impactUrl: String,
    val impactContentfulId: String?,
    val completedContentfulId: String?,
    val completedUrl: String
)
