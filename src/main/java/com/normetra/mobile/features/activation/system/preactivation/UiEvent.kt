/*
 * Screen events: completion, four distinct failure kinds, and an edit-details event carrying two
 * ids; being sealed, a when over them can be exhaustive.
 */
package com.normetra.mobile.features.activation.system.preactivation

import androidx.compose.runtime.Stable

@Stable
sealed class UiEvent {
    data object ActivationComplete : UiEvent()
    data object GenericError : UiEvent()
    data object RefreshError : UiEvent()
    data object FatalError : UiEvent()
    data object PaymentFailed : UiEvent()
    /**
     * Only this event has a payload, both ids as plain strings.
     */
    data class EditDetailsAutoAdvance(
        val preactivationId: String,
        val capabilityPlanId: String
    ) : UiEvent()
}
