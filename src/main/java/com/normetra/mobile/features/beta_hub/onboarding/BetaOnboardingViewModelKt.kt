/*
 * Converts the repository's program details into the onboarding screen's local model, which the
 * view model stores when the screen loads.
 */
@file:JvmName("BetaOnboardingViewModelKt")

package com.normetra.mobile.features.beta_hub.onboarding

import com.normetra.mobile.data.repositories.betahub.data.BetaProgramDetailsLocal
import com.normetra.mobile.features.beta_hub.common.BetaFlow

/**
 * The welcome page URL and id are copied into the completed-enrollment fields. The details URL and
 * Contentful id are copied as they are and are also passed to BetaFlow.from, which picks
 * enrollingFlow.
 */
fun BetaProgramDetailsLocal.toLocalOnBoardingLocalModel() =
    BetaHubOnboardingLocal(
        programId = programId,
        displayName = displayName,
        programName = programName,
        completedEnrollmentUrl = betaWelcomePageUrl,
        completedEnrollmentContentfulId = betaWelcomeContentfulId,
        termsAndServiceUrl = termsAndServicesUrl,
        betaAgreementVersion = betaAgreementVersion,
        detailsUrl = detailsUrl,
        detailsContentfulId = detailsContentfulId,
        isConsentRequired = isConsentRequired,
        enrollingFlow = BetaFlow.from(
            contentfulId = detailsContentfulId,
            url = detailsUrl
        )
    )
