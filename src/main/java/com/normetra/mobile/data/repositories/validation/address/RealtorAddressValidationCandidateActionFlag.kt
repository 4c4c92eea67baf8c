/*
 * Per-selector results. Nothing means the selector did not match that candidate.
 */
package com.normetra.mobile.data.repositories.validation.address

enum class RealtorAddressValidationCandidateActionFlag {
    Nothing,
    AcceptCandidateAndContinue,
    ShowCriticalError,
    ShowWarning,
    ShowSuggestions,
}
