/*
 * Defaults give no dialog, no success and the Loading spinner until a new state is emitted.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

data class LGPEducationOnBoardingUiState(
    val displayDialog: DialogType? = null,
    val successState: SuccessState = SuccessState.NONE,
    val currentScreen: LGPEducationOnBoardingScreen = LGPEducationOnBoardingScreen.Loading,
)
