/*
 * Groups one program's description, terms state and enrollment state, all three non-null.
 */
package com.normetra.mobile.network.betahubservice.responses.summary

data class BetaProgramSummary(
    val program: BetaProgramDescriptionSummary,
    val termsAndConditions: BetaProgramTermsAndConditionsSummary,
    val enrollment: BetaProgramEnrollmentSummary
)
