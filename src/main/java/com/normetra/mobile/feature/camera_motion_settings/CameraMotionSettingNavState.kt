/*
 * Holds resolved route objects, and startDestination stays null until the view model's camera
 * mapping emits.
 */
package com.normetra.mobile.feature.camera_motion_settings

internal data class CameraMotionSettingNavState(
    val startDestination: Any? = null,
    val contentfulEndDestination: Any? = null,
)
