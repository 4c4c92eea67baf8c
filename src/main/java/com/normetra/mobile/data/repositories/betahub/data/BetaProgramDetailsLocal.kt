/*
 * Converts a network beta program details response into a flat local model. The extension picks
 * the terms entry with the latest version time and takes its URL, version, consent flag and latest
 * signing time. Program, enrollment and unenrollment fields are copied across directly.
 */
package com.normetra.mobile.data.repositories.betahub.data

import android.annotation.SuppressLint
import com.normetra.mobile.network.betahubservice.responses.details.BetaProgramDetails
import com.normetra.mobile.network.betahubservice.responses.details.BetaProgramEducationalResources
import java.time.Instant

/**
 * If the response has no terms entries, every terms-derived field is null, except
 * isConsentRequired, which becomes false.
 */
data class BetaProgramDetailsLocal(
    val programId: String,
    val programName: String,
    val displayName: String,
    val detailsUrl: String?,
    val detailsContentfulId: String?,
    val enrolledContentfulId: String?,
    val isEnrolled: Boolean,
    val termsAndServicesUrl: String?,
    val betaWelcomePageUrl: String?,
    val betaWelcomeContentfulId: String?,
    val betaResources: List<BetaProgramEducationalResources>,
    val unEnrollmentUrl: String?,
    val unEnrollmentCompleteUrl: String?,
    val unEnrollmentContentfulId: String?,
    val unEnrollmentCompleteContentfulId: String?,
    val betaAgreementSignedDate: Instant?,
    val betaAgreementVersion: String?,
    val endOfBetaDate: Instant?,
    val unEnrollmentDate: Instant?,
    val isConsentRequired: Boolean?
)

/**
 * Lint's NewApi check is suppressed for the java.time calls in this function.
 */
@SuppressLint("NewApi")
fun BetaProgramDetails.toLocalObject(): BetaProgramDetailsLocal {
    /**
     * takeIf turns an empty list into null, because maxBy throws on an empty list; mostRecentTerms
     * is then null.
     */
    val mostRecentTerms = termsAndConditions
        .takeIf { it.isNotEmpty() }
        ?.maxBy {
            // Each version must parse as an ISO-8601 instant, or Instant.parse throws. Versions
            // are compared by whole seconds only, and on a tie maxBy keeps the first entry.
            Instant.parse(it.version).epochSecond
        }

    /**
     * For the signed date, history entries with a null timestamp rank as EPOCH. If every timestamp
     * is null, the chosen entry's timestamp is null, so the signed date is null. Null
     * educationalResources becomes an empty list.
     */
    return BetaProgramDetailsLocal(
        programId = program.id,
        programName = program.name,
        displayName = program.displayName,
        detailsUrl = program.detailsUrl,
        detailsContentfulId = program.detailsContentfulId,
        enrolledContentfulId = program.enrolledContentfulId,
        isEnrolled = isEnrolled,
        termsAndServicesUrl = mostRecentTerms?.url,
        betaWelcomePageUrl = enrollment.completedUrl,
        betaWelcomeContentfulId = enrollment.completedContentfulId,
        betaResources = program.educationalResources ?: emptyList(),
        unEnrollmentUrl = program.unenrollment.impactUrl,
        unEnrollmentCompleteUrl = program.unenrollment.completedUrl,
        unEnrollmentContentfulId = program.unenrollment.impactContentfulId,
        unEnrollmentCompleteContentfulId = program.unenrollment.completedContentfulId,
        betaAgreementSignedDate = mostRecentTerms?.history?.maxByOrNull { (it.timestamp ?: Instant.EPOCH).epochSecond }?.timestamp,
        betaAgreementVersion = mostRecentTerms?.version,
        endOfBetaDate = program.endTimestamp,
        unEnrollmentDate = enrollment.unenrollmentTimestamp,
        isConsentRequired = mostRecentTerms?.isConsentRequired ?: false,
    )
}
