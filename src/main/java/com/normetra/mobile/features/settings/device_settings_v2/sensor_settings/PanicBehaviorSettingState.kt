/*
 * Screen state with three cases: loading, error, or loaded with the UI model to render.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

sealed interface PanicBehaviorSettingState {
    data object Loading : PanicBehaviorSettingState

    data object Error : PanicBehaviorSettingState

    data class Loaded(
        val panicBehaviorUi: PanicBehaviorSettingUi
    ) : PanicBehaviorSettingState
}
