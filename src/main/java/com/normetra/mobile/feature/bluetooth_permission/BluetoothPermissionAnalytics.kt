/*
 * Callback contract for reporting analytics events across the Bluetooth permission flow: screen
 * views, user actions, and grant or deny outcomes.
 */
package com.normetra.mobile.feature.bluetooth_permission

interface BluetoothPermissionAnalytics {

    fun onPermissionScreenViewed()

    fun onGrantPermission()

    fun onEnableLocationService()

    fun onEnableBluetoothService()

    fun onPermissionGranted()

    fun onPermissionDenied()

    fun onBluetoothServiceEnableViewed()

    fun onPermissionDeadEndScreenViewed()
}
