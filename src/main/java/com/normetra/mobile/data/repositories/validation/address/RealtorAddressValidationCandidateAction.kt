/*
 * Describes the outcome of evaluating address candidates. The accept, critical-error and warning
 * cases carry the single candidate that decided the result, and ShowSuggestions carries every
 * collected suggestion.
 */
package com.normetra.mobile.data.repositories.validation.address

import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorCandidate

sealed class RealtorAddressValidationCandidateAction {
    data class AcceptCandidateAndContinue(val candidate: RealtorCandidate) : RealtorAddressValidationCandidateAction()
    data class ShowCriticalError(val candidate: RealtorCandidate) : RealtorAddressValidationCandidateAction()
    data class ShowWarning(val candidate: RealtorCandidate) : RealtorAddressValidationCandidateAction()
    data class ShowSuggestions(val candidates: List<RealtorCandidate>) : RealtorAddressValidationCandidateAction()
    /**
     * Returned when there are no candidates or no selector matched.
     */
    data object ShowFullForm : RealtorAddressValidationCandidateAction()
}
