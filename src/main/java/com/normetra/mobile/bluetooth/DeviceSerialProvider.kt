package com.normetra.mobile.bluetooth

/**
 * The serials of the Bluetooth device currently connected; null while none is.
 */
interface DeviceSerialProvider {
    fun getDeviceSerial(): String?

    fun getDeviceExtendedSerial(): String?
}
