/*
 * Serializable type-safe route for the Bluetooth permission screen, the start destination of the
 * nested graph.
 */
package com.normetra.mobile.feature.bluetooth_permission

import kotlinx.serialization.Serializable

@Serializable
data object BluetoothPermissionRoute
