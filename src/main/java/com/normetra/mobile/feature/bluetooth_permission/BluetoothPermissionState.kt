/*
 * Sealed snapshot of Bluetooth readiness in two shapes. Legacy tracks location permission and
 * location service along with Bluetooth service. Current tracks a Bluetooth permission instead and
 * has no location fields.
 */
package com.normetra.mobile.feature.bluetooth_permission

sealed class BluetoothPermissionState {

    data class Legacy(
        val isLocationPermissionGranted: Boolean,
        val shouldShowRequestPermissionRationale: Boolean,
        val isLocationServiceEnabled: Boolean,
        val isBluetoothServiceEnabled: Boolean
    ) : BluetoothPermissionState()

    data class Current(
        val isBluetoothPermissionGranted: Boolean,
        val shouldShowRequestPermissionRationale: Boolean,
        val isBluetoothServiceEnabled: Boolean
    ) : BluetoothPermissionState()
}
