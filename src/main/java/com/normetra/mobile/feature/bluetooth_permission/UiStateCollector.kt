/*
 * Fed by UiStateFlow, this emits exactly one UiState downstream for each incoming state. Every
 * non-ready state carries the view model's label. Legacy states need location permission and both
 * services. Current states check only the Bluetooth permission and Bluetooth service.
 */
package com.normetra.mobile.feature.bluetooth_permission

import kotlinx.coroutines.flow.FlowCollector

// Maps each permission state to the UI state shown for it.
internal class UiStateCollector(
    private val downstream: FlowCollector<UiState>,
    private val model: BluetoothPermissionViewModel
) : FlowCollector<BluetoothPermissionState> {

    override suspend fun emit(value: BluetoothPermissionState) {
        when (value) {
            is BluetoothPermissionState.Legacy -> {
                downstream.emit(
                    when {
                        // Permission is checked before services. So a missing permission shows the
                        // permission screen even when both services are off.
                        value.isLocationPermissionGranted.not() ->
                            UiState.PermissionRequired(model.label, value.shouldShowRequestPermissionRationale)
                        // Both services must be on to be ready. For example, Bluetooth on and
                        // location off gives ServicesRequired(label, true, Required(false)).
                        value.isBluetoothServiceEnabled && value.isLocationServiceEnabled ->
                            UiState.BluetoothReady
                        else ->
                            UiState.ServicesRequired(
                                model.label,
                                value.isBluetoothServiceEnabled,
                                LocationServiceState.Required(value.isLocationServiceEnabled)
                            )
                    }
                )
            }
            is BluetoothPermissionState.Current -> {
                downstream.emit(
                    when {
                        // The rationale flag is passed through unchanged, so the view model can
                        // pick the dead-end route.
                        value.isBluetoothPermissionGranted.not() ->
                            UiState.PermissionRequired(model.label, value.shouldShowRequestPermissionRationale)
                        // This branch is reached only when Bluetooth is off, so false is passed
                        // directly. Location is marked NotRequired for current states.
                        value.isBluetoothServiceEnabled.not() ->
                            UiState.ServicesRequired(model.label, false, LocationServiceState.NotRequired)
                        else ->
                            UiState.BluetoothReady
                    }
                )
            }
        }
    }
}
