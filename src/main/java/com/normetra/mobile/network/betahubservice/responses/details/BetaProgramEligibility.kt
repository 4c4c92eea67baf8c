/*
 * One eligibility condition's description and whether it is met.
 */
package com.normetra.mobile.network.betahubservice.responses.details

data class BetaProgramEligibility(
    val description: String,
    val isEligible: Boolean,
)
