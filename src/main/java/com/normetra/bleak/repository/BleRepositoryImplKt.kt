package com.normetra.bleak.repository

import android.bluetooth.BluetoothDevice

import com.juul.kable.PlatformAdvertisement

import kotlin.time.Duration.Companion.seconds

/**
 * Timeouts are Kotlin Durations, here 10 and 30 seconds.
 */
private val SERVICE_DISCOVERY_TIMEOUT = 10.seconds
private val BONDING_TIMEOUT = 30.seconds

/**
 * Maps Android bond-state ints to the Kable enum; any other value throws IllegalArgumentException.
 */
private fun Int.parseBondState(): PlatformAdvertisement.BondState =
    when (this) {
        BluetoothDevice.BOND_NONE -> PlatformAdvertisement.BondState.None
        BluetoothDevice.BOND_BONDING -> PlatformAdvertisement.BondState.Bonding
        BluetoothDevice.BOND_BONDED -> PlatformAdvertisement.BondState.Bonded
        else -> throw IllegalArgumentException("Invalid Bond State $this")
    }
