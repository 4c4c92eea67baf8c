/*
 * Defaults to not pairing, no page content and an empty event list.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

data class LockSensorSyncUiState(
    val isPairing: Boolean = false,
    val pageContent: LockSensorSyncPageContent? = null,
    val events: List<LockSensorSyncEvent> = listOf(),
)
