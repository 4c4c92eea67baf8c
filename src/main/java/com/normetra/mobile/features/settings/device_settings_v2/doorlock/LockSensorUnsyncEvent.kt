/*
 * The events of a sensor unsync: started, succeeded or failed.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

enum class LockSensorUnsyncEvent {
    Unsyncing,
    UnsyncSuccess,
    UnsyncFailure
}
