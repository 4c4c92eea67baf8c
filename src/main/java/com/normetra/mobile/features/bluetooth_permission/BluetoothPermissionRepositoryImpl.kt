/*
 * Exposes the device's Bluetooth readiness as a state flow, built from BluetoothPermissionManager
 * queries. Actions that open launchers are passed straight to the manager. The flow does not watch
 * the system by itself: callers must call refresh after a permission dialog, a settings screen or
 * a service prompt returns, or collectors keep seeing the old snapshot.
 */
package com.normetra.mobile.features.bluetooth_permission

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher

import com.normetra.mobile.utils.BluetoothPermissionManager
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionRepository
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BluetoothPermissionRepositoryImpl(
    private val bluetoothPermissionManager: BluetoothPermissionManager
) : BluetoothPermissionRepository {
    /**
     * Is seeded once at construction from a live query, so it reflects the state at the time the
     * repository is created.
     */
    private val _bluetoothPermissionState = MutableStateFlow(currentPermissionState())

    override val bluetoothPermissionState: Flow<BluetoothPermissionState> =
        _bluetoothPermissionState.asStateFlow()

    override fun refresh() {
        // Replaces the value with a fresh snapshot; StateFlow skips emitting when the new state
        // equals the old one, so repeated refreshes with no change stay silent.
        _bluetoothPermissionState.update { currentPermissionState() }
    }

    /**
     * Asks the manager directly each time instead of reading the cached flow value, so it can
     * disagree with the flow until refresh runs.
     */
    override fun isBluetoothReadyToUse(): Boolean =
        bluetoothPermissionManager.isBluetoothReadyForUse()

    /**
     * The launcher type fixes the contract: it takes an array of permission names and returns a
     * map from each name to whether it was granted.
     */
    override fun requestPermissions(launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>) {
        bluetoothPermissionManager.requestPermissions(launcher)
    }

    override fun launchAppPermissionsManager(launcher: ActivityResultLauncher<Intent>) {
        bluetoothPermissionManager.launchAppPermissionsManager(launcher)
    }

    override fun launchLocationServicesManager(launcher: ActivityResultLauncher<Intent>) {
        bluetoothPermissionManager.launchLocationServicesManager(launcher)
    }

    override fun requestBluetoothService(launcher: ActivityResultLauncher<Intent>) {
        bluetoothPermissionManager.requestBluetoothService(launcher)
    }

    /**
     * Builds one of two state shapes, chosen by whether the manager says the location service is
     * needed.
     */
    private fun currentPermissionState(): BluetoothPermissionState {
        // The Legacy state adds location-service status, and the permission checks are reported as
        // location permission.
        return if (bluetoothPermissionManager.isLocationServiceNeeded()) {
            BluetoothPermissionState.Legacy(
                isLocationPermissionGranted = bluetoothPermissionManager.isPermissionGranted(),
                shouldShowRequestPermissionRationale = bluetoothPermissionManager.shouldShowRequestPermissionRationale(),
                isLocationServiceEnabled = bluetoothPermissionManager.isLocationServiceEnabled(),
                isBluetoothServiceEnabled = bluetoothPermissionManager.isBluetoothServiceEnabled()
            )
        } else {
            // The Current state has no location field, and the same permission check is reported
            // as Bluetooth permission.
            BluetoothPermissionState.Current(
                isBluetoothPermissionGranted = bluetoothPermissionManager.isPermissionGranted(),
                shouldShowRequestPermissionRationale = bluetoothPermissionManager.shouldShowRequestPermissionRationale(),
                isBluetoothServiceEnabled = bluetoothPermissionManager.isBluetoothServiceEnabled()
            )
        }
    }
}
