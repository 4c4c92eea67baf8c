/*
 * Maps the repository's program details into the enrolled-screen model, formatting the agreement
 * date for the given country and pairing each content id with its URL through BetaFlow.from.
 */
@file:JvmName("EnrolledBetaViewModelKt")

package com.normetra.mobile.features.beta_hub.enrolled_beta

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.betahub.data.BetaProgramDetailsLocal
import com.normetra.mobile.features.beta_hub.common.BetaFlow
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.extensions.toDayMonthYearFormat

/**
 * Arguments are positional, so their order must match the EnrolledBetaDetails constructor; a
 * missing signed date stays null, and displayName is also passed under the betaDisplayName key.
 */
fun BetaProgramDetailsLocal.toLocalEnrolledBetaObject(country: SsCountry): EnrolledBetaDetails =
    EnrolledBetaDetails(
        programId,
        displayName,
        programName,
        detailsContentfulId,
        betaAgreementSignedDate?.toDayMonthYearFormat(country),
        termsAndServicesUrl,
        betaResources,
        mapOf("betaDisplayName" to CharSequenceHolder.Value(displayName)),
        BetaFlow.from(enrolledContentfulId, detailsUrl),
        BetaFlow.from(unEnrollmentContentfulId, unEnrollmentUrl),
        BetaFlow.from(unEnrollmentCompleteContentfulId, unEnrollmentCompleteUrl),
    )
