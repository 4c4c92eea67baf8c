/*
 * The stages of the unsync dialog: hidden, in progress, succeeded or failed.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

enum class LockSensorUnsyncDialogState {
    None,
    Unsyncing,
    UnsyncSuccess,
    UnsyncFailed
}
