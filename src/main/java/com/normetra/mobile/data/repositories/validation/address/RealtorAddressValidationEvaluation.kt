/*
 * Turns a list of address candidates into the next action. setupSelectors builds an ordered list
 * of selector functions, and evaluateCandidates runs each selector against every candidate.
 * Because of this, selector order, not candidate order, decides priority. The first accept,
 * critical-error or warning match ends the search, while suggestion matches accumulate until the
 * selectors run out.
 */
package com.normetra.mobile.data.repositories.validation.address

import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorCandidate
import com.normetra.mobile.network.apphubservice.responses.realtor.hasCriticalIssue
import com.normetra.mobile.network.apphubservice.responses.realtor.hasNonTrivialCorrection
import com.normetra.mobile.network.apphubservice.responses.realtor.hasTrivialCorrection
import com.normetra.mobile.network.apphubservice.responses.realtor.hasWarningIssue

/**
 * Example: candidate A has a critical issue and no trivial correction, and candidate B has no
 * issues but a trivial correction. Selector 0 rejects both, and selector 1 accepts B. The result
 * is AcceptCandidateAndContinue(B), even though A comes first.
 */
internal fun evaluateCandidates(candidates: List<RealtorCandidate>): RealtorAddressValidationCandidateAction {
    if (candidates.isEmpty()) {
        return RealtorAddressValidationCandidateAction.ShowFullForm
    }
    // Stays Nothing only if no selector matched any candidate, which falls back to ShowFullForm.
    var result = RealtorAddressValidationCandidateActionFlag.Nothing
    val suggestions = mutableListOf<RealtorCandidate>()
    // Assigned only together with a non-suggestion flag, right before the break. The when below
    // reads it only in the branches where it has been set.
    lateinit var candidateFound: RealtorCandidate
    val allSelectors = setupSelectors()
    // The first non-suggestion match decides the outcome; suggestion matches are collected.
    outer@ for (test in allSelectors) {
        for (candidate in candidates) {
            val testResult = test(candidate)
            if (testResult != RealtorAddressValidationCandidateActionFlag.Nothing) {
                // The suggestion selectors sit at the end of the list, so suggestions are gathered
                // only when no accept, error or warning selector matched. A candidate cannot be
                // added twice, because the two suggestion predicates differ on warnings and each
                // wrapped pair differs on trivial corrections.
                if (testResult == RealtorAddressValidationCandidateActionFlag.ShowSuggestions) {
                    result = testResult
                    suggestions += candidate
                } else {
                    result = testResult
                    candidateFound = candidate
                    break@outer
                }
            }
        }
    }
    return when (result) {
        RealtorAddressValidationCandidateActionFlag.Nothing -> RealtorAddressValidationCandidateAction.ShowFullForm
        RealtorAddressValidationCandidateActionFlag.AcceptCandidateAndContinue -> RealtorAddressValidationCandidateAction.AcceptCandidateAndContinue(candidateFound)
        RealtorAddressValidationCandidateActionFlag.ShowCriticalError -> RealtorAddressValidationCandidateAction.ShowCriticalError(candidateFound)
        RealtorAddressValidationCandidateActionFlag.ShowWarning -> RealtorAddressValidationCandidateAction.ShowWarning(candidateFound)
        // Example: A has only a non-trivial correction, and B has a warning plus a non-trivial
        // correction, with neither trivial. Selectors 12 and 14 match them in turn, giving
        // ShowSuggestions([A, B]).
        RealtorAddressValidationCandidateActionFlag.ShowSuggestions -> RealtorAddressValidationCandidateAction.ShowSuggestions(suggestions)
    }
}

/**
 * Splits one predicate into two selectors that return the given flag. The first matches only
 * candidates without a trivial correction, and the second only those with one. At the same issue
 * level, candidates without a trivial correction therefore win.
 */
private fun wrapEvaluateTrivialCounts(
    test: (RealtorCandidate) -> Boolean,
    result: RealtorAddressValidationCandidateActionFlag,
): List<(RealtorCandidate) -> RealtorAddressValidationCandidateActionFlag> {
    return listOf(
        { candidate: RealtorCandidate -> if (test(candidate) && !candidate.hasTrivialCorrection()) result else RealtorAddressValidationCandidateActionFlag.Nothing },
        { candidate: RealtorCandidate -> if (test(candidate) && candidate.hasTrivialCorrection()) result else RealtorAddressValidationCandidateActionFlag.Nothing },
    )
}

/**
 * Position in the returned list is priority: accept first, then the four critical-error
 * combinations, then warning, then the two suggestion combinations. The eight predicates cover all
 * eight combinations of critical issue, warning and non-trivial correction. Trivial corrections
 * are left to the wrapper.
 */
private fun setupSelectors(): List<(RealtorCandidate) -> RealtorAddressValidationCandidateActionFlag> {
    val isValidTrue: (RealtorCandidate) -> Boolean = { candidate: RealtorCandidate -> !candidate.hasCriticalIssue() && !candidate.hasWarningIssue() && !candidate.hasNonTrivialCorrection() }
    val valid1_errorTrue_correctionFalse_warnFalse: (RealtorCandidate) -> Boolean = { candidate: RealtorCandidate -> candidate.hasCriticalIssue() && !candidate.hasWarningIssue() && !candidate.hasNonTrivialCorrection() }
    val valid2_errorTrue_correctionTrue_warnFalse: (RealtorCandidate) -> Boolean = { candidate: RealtorCandidate -> candidate.hasCriticalIssue() && !candidate.hasWarningIssue() && candidate.hasNonTrivialCorrection() }
    val valid3_errorTrue_correctionFalse_warnTrue: (RealtorCandidate) -> Boolean = { candidate: RealtorCandidate -> candidate.hasCriticalIssue() && candidate.hasWarningIssue() && !candidate.hasNonTrivialCorrection() }
    val valid4_errorTrue_correctionTrue_warnTrue: (RealtorCandidate) -> Boolean = { candidate: RealtorCandidate -> candidate.hasCriticalIssue() && candidate.hasWarningIssue() && candidate.hasNonTrivialCorrection() }
    val valid7_errorFalse_correctionFalse_warnTrue: (RealtorCandidate) -> Boolean = { candidate: RealtorCandidate -> !candidate.hasCriticalIssue() && candidate.hasWarningIssue() && !candidate.hasNonTrivialCorrection() }
    val valid8_errorFalse_correctionTrue_warnFalse: (RealtorCandidate) -> Boolean = { candidate: RealtorCandidate -> !candidate.hasCriticalIssue() && !candidate.hasWarningIssue() && candidate.hasNonTrivialCorrection() }
    val valid9_errorFalse_correctionTrue_warnTrue: (RealtorCandidate) -> Boolean = { candidate: RealtorCandidate -> !candidate.hasCriticalIssue() && candidate.hasWarningIssue() && candidate.hasNonTrivialCorrection() }
    // Sixteen selectors in all. Reordering these terms changes which action wins.
    return wrapEvaluateTrivialCounts(isValidTrue, RealtorAddressValidationCandidateActionFlag.AcceptCandidateAndContinue) +
            wrapEvaluateTrivialCounts(valid1_errorTrue_correctionFalse_warnFalse, RealtorAddressValidationCandidateActionFlag.ShowCriticalError) +
            wrapEvaluateTrivialCounts(valid2_errorTrue_correctionTrue_warnFalse, RealtorAddressValidationCandidateActionFlag.ShowCriticalError) +
            wrapEvaluateTrivialCounts(valid3_errorTrue_correctionFalse_warnTrue, RealtorAddressValidationCandidateActionFlag.ShowCriticalError) +
            wrapEvaluateTrivialCounts(valid4_errorTrue_correctionTrue_warnTrue, RealtorAddressValidationCandidateActionFlag.ShowCriticalError) +
            wrapEvaluateTrivialCounts(valid7_errorFalse_correctionFalse_warnTrue, RealtorAddressValidationCandidateActionFlag.ShowWarning) +
            wrapEvaluateTrivialCounts(valid8_errorFalse_correctionTrue_warnFalse, RealtorAddressValidationCandidateActionFlag.ShowSuggestions) +
            wrapEvaluateTrivialCounts(valid9_errorFalse_correctionTrue_warnTrue, RealtorAddressValidationCandidateActionFlag.ShowSuggestions)
}
