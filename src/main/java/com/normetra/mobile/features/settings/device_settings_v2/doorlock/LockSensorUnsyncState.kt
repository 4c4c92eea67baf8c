/*
 * Three mutually exclusive screen states: loading, failed, or loaded with the UI model to render.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

sealed class LockSensorUnsyncState {

    data object Loading: LockSensorUnsyncState()

    data object Error: LockSensorUnsyncState()

    data class Loaded(
        val lockSensorUnsyncUi: LockSensorUnsyncUi
    ): LockSensorUnsyncState()
}
