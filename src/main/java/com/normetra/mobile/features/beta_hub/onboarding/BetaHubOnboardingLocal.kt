/*
 * Holds one beta program's onboarding details: its ids and display text, optional links and
 * content ids for details, terms and completion, the agreement version, a nullable consent flag
 * and the enrolling flow.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import com.normetra.mobile.features.beta_hub.common.BetaFlow

data class BetaHubOnboardingLocal(
  val programId: String,
  val displayName: String,
  val programName: String,
  val detailsUrl: String?,
  val detailsContentfulId: String?,
  val termsAndServiceUrl: String?,
  val betaAgreementVersion: String?,
  val completedEnrollmentUrl: String?,
  val completedEnrollmentContentfulId: String?,
  val isConsentRequired: Boolean?,
  val enrollingFlow: BetaFlow,
)
