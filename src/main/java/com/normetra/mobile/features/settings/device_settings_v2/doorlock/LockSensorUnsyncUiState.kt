/*
 * Screen state, starting as Loading, paired with an initially empty event list.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

data class LockSensorUnsyncUiState(
    val state: LockSensorUnsyncState = LockSensorUnsyncState.Loading,
    val events: List<LockSensorUnsyncEvent> = emptyList()
)
