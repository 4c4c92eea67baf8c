/*
 * Models an address-validation reply as a list of candidate addresses, each carrying issues,
 * corrections and optional metadata. Extension functions turn a candidate's issue and correction
 * lists into yes/no checks by severity, and a list filter keeps only time zones other than three
 * named values.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RealtorAddressValidationResponse(
    val candidates: List<RealtorCandidate>
)

@Keep
@Serializable
data class RealtorCandidate(
    val address: RealtorAddress,
    val issues: List<RealtorIssue>,
    val corrections: List<RealtorCorrection>,
    val metadata: RealtorMetadata?,
) {
    // The candidate's address parts and time zone, as its callers read them.
    val street1: String? get() = address.street1
    val street2: String? get() = address.street2
    val city: String? get() = address.city
    val county: String? get() = address.county
    val state: String? get() = address.state
    val zip: String? get() = address.zip
    val country: String? get() = address.country
    /**
     * This is null whenever metadata is absent.
     */
    val timeZone: RealtorTimeZone? get() = metadata?.timeZone
}

/**
 * This is true if at least one issue matches, so an empty issues list gives false.
 */
fun RealtorCandidate.hasCriticalIssue() = issues.any { it.severity == RealtorIssueSeverity.Critical }

fun RealtorCandidate.hasWarningIssue() = issues.any { it.severity == RealtorIssueSeverity.Warning }

fun RealtorCandidate.hasNonTrivialCorrection() =
    corrections.any { it.severity == RealtorCorrectionSeverity.NonTrivial }

fun RealtorCandidate.hasTrivialCorrection() = corrections.any { it.severity == RealtorCorrectionSeverity.Trivial }

/**
 * The result is a new list in the same order, so [Unknown, London] yields an empty list.
 */
fun List<RealtorTimeZone>.filterOutNonUS() = filter {
    // drops Unknown, London and Unresolved zones
    it != RealtorTimeZone.Unknown && it != RealtorTimeZone.London && it != RealtorTimeZone.Unresolved
}
