/*
 * Turns the repository's Bluetooth permission state into screen states and forwards user actions
 * back to the repository. Each state reaching uiState also logs one analytics event. Each action
 * logs its own event before it calls the repository. Permission results are reported back through
 * onGrantPermissionResult, which ends in a refresh.
 */
package com.normetra.mobile.feature.bluetooth_permission

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModel
import com.normetra.mobile.core.models.CharSequenceHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

class BluetoothPermissionViewModel(
    private val bluetoothPermissionRepository: BluetoothPermissionRepository,
    private val bluetoothPermissionAnalytics: BluetoothPermissionAnalytics,
    val label: CharSequenceHolder?
) : ViewModel() {
    /**
     * uiState is a cold flow, so each collector runs its own chain and logs its own analytics.
     * distinctUntilChanged compares the data classes by value, so an equal state emitted twice in
     * a row is logged only once.
     */
    val uiState: Flow<UiState> = UiStateFlow(bluetoothPermissionRepository.bluetoothPermissionState, this)
        .distinctUntilChanged()
        .onEach { uiState ->
            when (uiState) {
                is UiState.BluetoothReady -> Unit
                is UiState.PermissionRequired ->
                    if (uiState.shouldShowRequestPermissionRationale) {
                        // If the rationale flag is set, the dead-end event is logged instead of
                        // the ordinary permission-screen event.
                        bluetoothPermissionAnalytics.onPermissionDeadEndScreenViewed()
                    } else {
                        bluetoothPermissionAnalytics.onPermissionScreenViewed()
                    }
                is UiState.ServicesRequired ->
                    bluetoothPermissionAnalytics.onBluetoothServiceEnableViewed()
            }
        }

    fun onGrantPermission(
        uiState: UiState.PermissionRequired,
        permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
        activityLauncher: ActivityResultLauncher<Intent>
    ) {
        bluetoothPermissionAnalytics.onGrantPermission()
        // The same rationale flag chooses the route: the activity launcher opens the app
        // permissions manager, and otherwise the permission launcher asks for permissions again.
        if (uiState.shouldShowRequestPermissionRationale) {
            bluetoothPermissionRepository.launchAppPermissionsManager(activityLauncher)
        } else {
            bluetoothPermissionRepository.requestPermissions(permissionLauncher)
        }
    }

    /**
     * Every permission result handler ends here, so the repository reloads its state after any
     * outcome.
     */
    fun onResult() =
        bluetoothPermissionRepository.refresh()

    /**
     * Only the analytics event depends on the result, and all branches refresh. For example,
     * {A=true, B=false} logs denied, and an empty map logs granted.
     */
    fun onGrantPermissionResult(result: Map<String, Boolean>) {
        when {
            result.isEmpty() -> {
                bluetoothPermissionAnalytics.onPermissionGranted()
                onResult()
            }
            result.all { it.value } -> {
                bluetoothPermissionAnalytics.onPermissionGranted()
                onResult()
            }
            else -> {
                bluetoothPermissionAnalytics.onPermissionDenied()
                onResult()
            }
        }
    }

    /**
     * Logs the analytics event first, then starts the Bluetooth service request through the
     * activity launcher.
     */
    fun onEnableBluetoothService(
        activityLauncher: ActivityResultLauncher<Intent>
    ) {
        bluetoothPermissionAnalytics.onEnableBluetoothService()
        bluetoothPermissionRepository.requestBluetoothService(activityLauncher)
    }

    /**
     * Same order as onEnableBluetoothService, but it routes to the location services manager.
     */
    fun onEnableLocationService(
        activityLauncher: ActivityResultLauncher<Intent>
    ) {
        bluetoothPermissionAnalytics.onEnableLocationService()
        bluetoothPermissionRepository.launchLocationServicesManager(activityLauncher)
    }
}
