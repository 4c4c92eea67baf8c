/*
 * One-shot notices from a toolbar save: SavingChanges when it starts, then either success or
 * failure.
 */
package com.normetra.mobile.features.settings.device_settings_v2.toolbar

sealed interface DeviceSettingsToolbarUiEvent {
    data object SavingChanges : DeviceSettingsToolbarUiEvent
    data object SavePendingChangesSuccess : DeviceSettingsToolbarUiEvent
    data object SavePendingChangesFailed : DeviceSettingsToolbarUiEvent
}
