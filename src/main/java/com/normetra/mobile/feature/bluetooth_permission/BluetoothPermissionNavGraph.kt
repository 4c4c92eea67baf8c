/*
 * Serializable object used as the type-safe route key of the Bluetooth permission nested
 * navigation graph.
 */
package com.normetra.mobile.feature.bluetooth_permission

import kotlinx.serialization.Serializable

@Serializable
data object BluetoothPermissionNavGraph
