package com.normetra.mobile.bluetooth.permission

import android.Manifest
import android.os.Build

/**
 * The Bluetooth permission model of the running Android version: before Android 12 a BLE scan
 * needs the fine location permission and location services on; from Android 12 it needs the
 * Bluetooth scan and connect permissions instead.
 */
sealed interface BleSdkVersionInterface {
    /** Runtime permissions to hold before scanning for and connecting to devices. */
    val permissions: Array<String>

    /** Whether location services must be on for a scan to find devices. */
    val isLocationServiceNeeded: Boolean

    object LegacyBleSdkVersionImpl : BleSdkVersionInterface {
        override val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        override val isLocationServiceNeeded = true
    }

    object CurrentBleSdkVersionImpl : BleSdkVersionInterface {
        override val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        override val isLocationServiceNeeded = false
    }
}

fun getBleSdkVersionInterface(): BleSdkVersionInterface =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        BleSdkVersionInterface.CurrentBleSdkVersionImpl
    } else {
        BleSdkVersionInterface.LegacyBleSdkVersionImpl
    }

@get:JvmName("bleSdkVersionInterface")
val bleSdkVersionInterface: BleSdkVersionInterface
    get() = getBleSdkVersionInterface()
