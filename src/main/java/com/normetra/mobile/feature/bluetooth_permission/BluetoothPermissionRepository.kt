/*
 * Exposes Bluetooth permission status as a Flow of BluetoothPermissionState plus a synchronous
 * readiness check. Permission requests take a multiple-permissions launcher that returns a map of
 * permission to granted flag, and the other three actions take Intent launchers. Because the
 * caller supplies every launcher, the caller's screen receives the results.
 */
package com.normetra.mobile.feature.bluetooth_permission

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.flow.Flow

interface BluetoothPermissionRepository {
    val bluetoothPermissionState: Flow<BluetoothPermissionState>

    fun refresh()

    fun isBluetoothReadyToUse(): Boolean

    fun requestPermissions(launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>)

    fun requestBluetoothService(launcher: ActivityResultLauncher<Intent>)

    fun launchAppPermissionsManager(launcher: ActivityResultLauncher<Intent>)

    fun launchLocationServicesManager(launcher: ActivityResultLauncher<Intent>)
}
