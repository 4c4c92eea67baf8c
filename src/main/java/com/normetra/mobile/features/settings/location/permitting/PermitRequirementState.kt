/*
 * Sealed states for permit requirements; only ApplicationInProgress carries data, a CharSequence
 * body, while the other four are singletons.
 */
package com.normetra.mobile.features.settings.location.permitting

sealed interface PermitRequirementState {
    data object RetrievingRequirements : PermitRequirementState
    data object NotRequired : PermitRequirementState
    data object ShowPermitInfo : PermitRequirementState
    data class ApplicationInProgress(val body: CharSequence) : PermitRequirementState
    data object UnableToRetrieveRequirements : PermitRequirementState
}
