/*
 * Models the re-enroll screen as loading, loaded program details, or error. Only Loaded carries
 * data, and its agreement signed date and PDF link may be null.
 */
package com.normetra.mobile.features.beta_hub.reenroll

internal sealed class BetaHubReenrollUiState {
    data object Loading : BetaHubReenrollUiState()

    data class Loaded(
        val programId: String,
        val displayName: String,
        val programName: String,
        val betaAgreementSignedDate: String?,
        val betaAgreementPdfUrl: String?,
        val unenrolledDate: String
    ) : BetaHubReenrollUiState()

    data object Error : BetaHubReenrollUiState()
}
