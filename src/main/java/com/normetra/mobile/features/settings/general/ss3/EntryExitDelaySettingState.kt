/*
 * Closed set of three screen states; only Loaded carries the UI model, while Loading and Error are
 * data-object singletons.
 */
package com.normetra.mobile.features.settings.general.ss3

sealed class EntryExitDelaySettingState {
    data object Loading : EntryExitDelaySettingState()
    data object Error : EntryExitDelaySettingState()
    data class Loaded(val entryExitDelaySettingUi: EntryExitDelaySettingUi) : EntryExitDelaySettingState()
}
