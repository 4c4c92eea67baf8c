/*
 * Pairs a help text resource with an icon resource; the motion detection link flag defaults to
 * false.
 */
package com.normetra.mobile.features.settings.camera

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CameraSettingsStateBehaviorHelpPanelItem(
    @StringRes val text: Int,
    @DrawableRes val icon: Int,
    val linkToMotionDetection: Boolean = false
)
