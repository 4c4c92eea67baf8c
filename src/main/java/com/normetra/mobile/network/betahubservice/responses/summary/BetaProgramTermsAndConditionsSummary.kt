/*
 * Records whether consent is required and its timestamp, which may be null.
 */
package com.normetra.mobile.network.betahubservice.responses.summary

import java.time.Instant

data class BetaProgramTermsAndConditionsSummary(
    val isConsentRequired: Boolean,
    val consentedTimestamp: Instant?
)
