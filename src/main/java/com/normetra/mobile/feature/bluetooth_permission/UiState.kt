/*
 * The three screen states. A permission is missing, a service is off, or Bluetooth is ready. The
 * first two carry the view model's label for display.
 */
package com.normetra.mobile.feature.bluetooth_permission

import com.normetra.mobile.core.models.CharSequenceHolder

sealed class UiState {
    data class PermissionRequired(
        val label: CharSequenceHolder?,
        val shouldShowRequestPermissionRationale: Boolean
    ) : UiState()

    data class ServicesRequired(
        val label: CharSequenceHolder?,
        val isBluetoothServiceEnabled: Boolean,
        val locationServiceState: LocationServiceState
    ) : UiState()

    data object BluetoothReady : UiState()
}
