/*
 * Holds a single EntryExitDelaySettingState, defaulting to Loading when none is passed.
 */
package com.normetra.mobile.features.settings.general.ss3

data class EntryExitDelaySettingUiState(
    val state: EntryExitDelaySettingState = EntryExitDelaySettingState.Loading
)
