/*
 * Load state of the status lights screen: loading, loaded with its UI model, or failed.
 */
package com.normetra.mobile.features.settings.general.ss3

sealed class StatusLightsSettingState {
    data object Loading : StatusLightsSettingState()
    data class Loaded(val statusLightsSettingUi: StatusLightsSettingUi) : StatusLightsSettingState()
    data object Error : StatusLightsSettingState()
}
