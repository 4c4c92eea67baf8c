/*
 * Records which features a successful setup turned on, or none.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

enum class SuccessState {
    LGP_AND_VV_ENABLED,
    ONLY_LGP_ENABLED,
    NONE
}
