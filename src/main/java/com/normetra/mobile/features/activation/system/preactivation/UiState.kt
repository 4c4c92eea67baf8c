/*
 * Screen state is either Loading, with no data, or Loaded, which bundles each section's sub-state,
 * a terms link and a form-wide validity flag.
 */
package com.normetra.mobile.features.activation.system.preactivation

import androidx.compose.runtime.Stable

@Stable
sealed class UiState {
    data object Loading : UiState()
    /**
     * isValid is a stored field beside the sections, not computed from them here.
     */
    data class Loaded(
        val preactivationId: String,
        val locationInfo: LocationInfoUi,
        val primaryContacts: AlarmContactUi,
        val secondaryContacts: AlarmContactUi,
        val safeword: SafewordUi,
        val payment: PaymentUi,
        val isValid: Boolean,
        val tosUri: String,
        val capabilityPlanId: String
    ): UiState()
}
