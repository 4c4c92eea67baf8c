/*
 * Models the end-of-beta screen as loading, error or loaded program details. Only betaAgreementUrl
 * may be null, and both dates are kept as strings.
 */
package com.normetra.mobile.features.beta_hub.end_of_beta

sealed class BetaHubEndOfBetaUiState {
    data object Loading : BetaHubEndOfBetaUiState()
    data object Error : BetaHubEndOfBetaUiState()
    data class Loaded(
        val programId: String,
        val displayName: String,
        val programName: String,
        val betaAgreementUrl: String?,
        val endOfBetaDate: String,
        val betaAgreementSignedDate: String,
        val isEnrolled: Boolean,
    ) : BetaHubEndOfBetaUiState()
}
