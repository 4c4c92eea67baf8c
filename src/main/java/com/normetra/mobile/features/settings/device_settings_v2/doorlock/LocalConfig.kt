/*
 * Holds pending UI events and a device-removal flag, which default to empty and false.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

internal data class LocalConfig(
    val events: List<LockSettingUiEvent> = emptyList(),
    val isRemovingDevice: Boolean = false
)
