/*
 * Carries one enrolled beta program as an immutable value: its ids and names, optional
 * terms-of-service fields, resources, input variables, and three flows for the enrolled, unenroll
 * and unenroll-confirmation steps.
 */
package com.normetra.mobile.features.beta_hub.enrolled_beta

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.beta_hub.common.BetaFlow
import com.normetra.mobile.network.betahubservice.responses.details.BetaProgramEducationalResources

/**
 * The nullable fields may be absent, while the two collections default to empty and can never be
 * null.
 */
data class EnrolledBetaDetails(
    val programId: String,
    val displayName: String,
    val programName: String,
    val programDetailsContentfulId: String?,
    val termsOfServiceDate: String?,
    val termsOfServiceUrl: String?,
    val betaResources: List<BetaProgramEducationalResources> = emptyList(),
    val contentfulInputVariables: Map<String, CharSequenceHolder> = emptyMap(),
    val enrolledFlow: BetaFlow,
    val unenrollFlow: BetaFlow,
    val unenrollConfirmationFlow: BetaFlow,
)
