/*
 * A closed set of usage types; CameraInstall also carries a type string.
 */
package com.normetra.mobile.di

sealed class BluetoothPermissionUsageType {
    object BaseStation : BluetoothPermissionUsageType()
    data class CameraInstall(val type: String) : BluetoothPermissionUsageType()
}
