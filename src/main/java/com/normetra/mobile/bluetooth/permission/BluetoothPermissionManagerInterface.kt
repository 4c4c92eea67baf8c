package com.normetra.mobile.bluetooth.permission

/** What the camera install flow asks of the Bluetooth permission manager. */
interface BluetoothPermissionManagerInterface {
    fun isBluetoothSupportedByDevice(): Boolean

    fun isBluetoothReadyForUse(): Boolean
}
