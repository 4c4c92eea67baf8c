/*
 * Module-internal state: a pairing flag, false by default, plus sync events, empty by default.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

internal data class LockSensorSyncLocalState(
    val isPairing: Boolean = false,
    val events: List<LockSensorSyncEvent> = emptyList(),
)
