/*
 * Events the Wi-Fi-required view model queues for the UI; OtaUpdate is the only one.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

sealed class ConnectWifiRequiredUiEvent {
    data object OtaUpdate : ConnectWifiRequiredUiEvent()
}
