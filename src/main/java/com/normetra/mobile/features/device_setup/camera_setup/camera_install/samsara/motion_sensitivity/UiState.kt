/*
 * Immutable screen state holding a loading status, the selected option (people-only by default)
 * and a list of UI events, empty by default.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.motion_sensitivity

internal data class UiState(
    val loadingState: LoadingState = LoadingState.LOADING,
    val selectedOption: SelectedOption = SelectedOption.PEOPLE_ONLY,
    val uiEvents: List<UiEvent> = listOf()
)
