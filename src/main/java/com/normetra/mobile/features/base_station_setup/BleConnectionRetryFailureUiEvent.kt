/*
 * Pre-activation check result: failure, or success telling whether a preactivation is pending.
 */
package com.normetra.mobile.features.base_station_setup

sealed class BleConnectionRetryFailureUiEvent {
    data object PreActivationCheckFailure : BleConnectionRetryFailureUiEvent()
    data class PreActivationCheckSuccess(
        val hasPendingPreactivation: Boolean,
    ) : BleConnectionRetryFailureUiEvent()
}
