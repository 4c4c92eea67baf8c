/*
 * The two outcomes of a pairing-mode request, as listed in LockSensorSyncLocalState events.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

enum class LockSensorSyncEvent {
    ParingModeSuccess,
    ParingModeFailure,
}
