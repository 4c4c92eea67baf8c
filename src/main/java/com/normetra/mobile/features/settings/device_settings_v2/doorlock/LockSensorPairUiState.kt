/*
 * Screen state whose defaults mean no content yet, no error, no queued pairing events and live
 * chat unavailable.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

data class LockSensorPairUiState(
    val screenContent: LockSensorPairScreenContent? = null,
    val isError: Boolean = false,
    val events: List<LockSensorPairEvent> = emptyList(),
    val isLiveChatAvailable: Boolean = false,
)
