/*
 * Row state is either None or AiQa, which carries whether to show the legacy transition.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.use_case

sealed class CameraSettingAiQaRowUiState {
    data object None : CameraSettingAiQaRowUiState()

    data class AiQa(val showLegacyTransition: Boolean) : CameraSettingAiQaRowUiState()
}
