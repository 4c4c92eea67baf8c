/*
 * Carries one terms version, its URL, consent flags and the history of consent actions.
 */
package com.normetra.mobile.network.betahubservice.responses.details

/**
 * isConsentRequired is nullable, so a missing value stays distinct from false.
 */
data class BetaProgramTermsAndConditions(
    val version: String,
    val url: String,
    val isConsented: Boolean,
    val isConsentRequired: Boolean?,
    val history: List<BetaProgramTermsAndConditionHistory>
)
