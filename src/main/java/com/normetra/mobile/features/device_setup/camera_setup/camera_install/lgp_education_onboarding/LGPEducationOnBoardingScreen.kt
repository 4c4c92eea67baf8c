/*
 * Onboarding states: the fragment spins on Loading, exits on LoadingFailed, otherwise offers LGP
 * alone or VV with LGP.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

sealed class LGPEducationOnBoardingScreen {
    object Loading : LGPEducationOnBoardingScreen()
    object LGPDisabled : LGPEducationOnBoardingScreen()
    object VVAndLGPDisabled : LGPEducationOnBoardingScreen()
    object LoadingFailed : LGPEducationOnBoardingScreen()
}
