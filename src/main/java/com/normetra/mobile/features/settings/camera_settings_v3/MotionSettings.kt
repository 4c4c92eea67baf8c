/*
 * Bundles motion sensitivity, motion type and an optional activity-zone grid, overriding equality
 * and hashing so that grids compare by content.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.features.settings.camera.CameraSettingUI

data class MotionSettings(
    val sensitivity: CameraSettingUI.CameraMotionSensitivitySetting,
    val motionType: CameraSettingUI.CameraMotionTypeSetting,
    val activityZones: Array<Array<Boolean>>? = null
) {
    // Activity zones are compared by content, not by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MotionSettings

        if (sensitivity != other.sensitivity) return false
        if (motionType != other.motionType) return false
        // contentDeepEquals treats two null grids as equal and compares the nested rows element by
        // element.
        if (!activityZones.contentDeepEquals(other.activityZones)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sensitivity.hashCode()
        result = 31 * result + motionType.hashCode()
        // A null grid hashes to 0, so that two instances with null grids, which equals treats as
        // equal, share a hash.
        result = 31 * result + (activityZones?.contentDeepHashCode() ?: 0)
        return result
    }
}
