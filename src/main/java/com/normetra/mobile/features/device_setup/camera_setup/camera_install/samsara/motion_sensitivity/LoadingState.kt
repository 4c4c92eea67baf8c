/*
 * States that decide which blocker dialog the motion sensitivity screen shows.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.motion_sensitivity

enum class LoadingState {

    LOADING,

    SAVING,

    IDLE
}
