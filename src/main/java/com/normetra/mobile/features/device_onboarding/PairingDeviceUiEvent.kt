/*
 * The two one-shot actions the pairing view model asks its fragment to perform.
 */
package com.normetra.mobile.features.device_onboarding

sealed class PairingDeviceUiEvent {
    data object GoBack : PairingDeviceUiEvent()
    data object CallUs : PairingDeviceUiEvent()
}
