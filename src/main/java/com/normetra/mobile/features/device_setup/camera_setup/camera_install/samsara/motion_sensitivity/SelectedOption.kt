/*
 * Motion sensitivity choices, each paired with a fixed analyticsValue string.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.motion_sensitivity

enum class SelectedOption(val analyticsValue: String) {
    PEOPLE_ONLY("people_only"),
    ALL_MOTION("all_motion")
}
