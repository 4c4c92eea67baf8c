/*
 * Closed set of outcomes the PIN unlock flow can report; since the class is sealed, a when over it
 * can cover every case without an else branch.
 */
package com.normetra.mobile.features.dashboard.overview.pin_unlock

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2

sealed class PinUnlockUiEvent {
    object OnDefaultPinEntered: PinUnlockUiEvent()
    class OnBSSerialNumberAvailable(val serialNumber: String): PinUnlockUiEvent()
    object OnIncorrectMasterPinEntered: PinUnlockUiEvent()
    /**
     * Carries the backend error so the receiver can react to it instead of treating it as a plain
     * failure.
     */
    class OnPinUnlockFailedWithBackendError(val backendErrorSS2: BackendErrorSS2): PinUnlockUiEvent()
    object OnPinUnlockFailed: PinUnlockUiEvent()
    object PinUnlockSuccessful: PinUnlockUiEvent()
}
