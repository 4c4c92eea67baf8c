/*
 * Holds per-option visibility flags for the motion detection part of the screen.
 */
package com.normetra.mobile.feature.camera_motion_settings.customization

internal data class MotionDetectionSection(
    val isSensitivityOptionVisible: Boolean,
    val isMotionTypeOptionVisible: Boolean,
    val isActivityZoneOptionVisible: Boolean,
) {
    /**
     * Shows the section if any single option is visible.
     */
    internal fun isSectionVisible(): Boolean {
        return isSensitivityOptionVisible || isMotionTypeOptionVisible || isActivityZoneOptionVisible
    }
}
