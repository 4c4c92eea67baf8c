/*
 * Input for one lock row. name fills the delay message, and a non-null firmware replaces the info
 * line.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware

data class DoorLockUiState(
    val serial: String,
    val name: String,
    val displayStatus: DoorLockDisplayStatus,
    val firmware: DoorLockFirmware? = null
)
