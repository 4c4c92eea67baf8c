/*
 * Per-lock UI state: pendingEvents starts empty and firmware stays null until supplied.
 */
package com.normetra.mobile.features.dashboard.overview

import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware

data class DoorLockUiState(
    val serial: String,
    val name: String,
    val pendingEvents: List<DoorLockUiEvent> = emptyList(),
    val firmware: DoorLockFirmware? = null
)
