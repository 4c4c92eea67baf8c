/*
 * Holds the per-setting UI state for a camera's settings screen as immutable data classes that
 * share two flags through a plain, non-sealed interface. Every property has a default, so a
 * no-argument constructor gives a usable empty state that callers update with copy(). Video
 * quality and motion type each hold two parallel nullable values, one from each network enum
 * family, and this code does not tie them together. Only motion sensitivity adds behaviour: a
 * lookup from an integer level to a string resource.
 */
package com.normetra.mobile.features.settings.camera

import androidx.annotation.StringRes
import com.normetra.mobile.R
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType
import com.normetra.mobile.network.common.enums.SsCameraResolution
import com.normetra.mobile.network.data.PbCameraResolution
import com.normetra.mobile.network.data.PbGranularObjectDetectionType

/**
 * UI state of a single camera setting.
 */
interface CameraSettingUI {
    /**
     * Every nested data class overrides both flags with a default of false, so a default instance
     * reads as unlocked and unavailable.
     */
    val isLocked: Boolean
    val isAvailable: Boolean

    data class CameraSirenSetting(
        override val isLocked: Boolean = false,
        override val isAvailable: Boolean = false,

        val isEnabled: Boolean = false
    ) : CameraSettingUI

    data class CameraStatusLightSetting(
        override val isLocked: Boolean = false,
        override val isAvailable: Boolean = false,

        val isOutdoorMonitoringEnabled: Boolean = false,
        val isStatusLightEnabled: Boolean = false
    ) : CameraSettingUI

    data class CameraNightVisionSetting(
        override val isLocked: Boolean = false,
        override val isAvailable: Boolean = false,

        val status: Int = 0,
        val isOutdoorMonitoringEnabled: Boolean = false,
    ) : CameraSettingUI

    data class CameraMicAndAudioSetting(
        override val isLocked: Boolean = false,
        override val isAvailable: Boolean = false,

        val isOutdoorMonitoringEnabled: Boolean = false,
        val isIntruderInterventionEnabled: Boolean = false,
        val isMicEnabled: Boolean = false
    ) : CameraSettingUI

    data class OutdoorMonitoringCameraEnrollmentSetting(
        override val isLocked: Boolean = false,
        override val isAvailable: Boolean = false,

        val isEnrolled: Boolean = false,
        val isAccountOwner: Boolean = false
    ) : CameraSettingUI

    data class OutdoorMonitoringSetting(
        override val isLocked: Boolean = false,
        override val isAvailable: Boolean = false,

        val isAccountOwner: Boolean = false,
        val enrolledCameraCount: Long = 0
    ) : CameraSettingUI

    data class CameraVideoQualitySetting(
        override val isLocked: Boolean = false,
        override val isAvailable: Boolean = false,

        val resolution: SsCameraResolution? = null,
        val pbResolution: PbCameraResolution? = null

    ) : CameraSettingUI

    data class CameraMotionSensitivitySetting(
        override val isLocked: Boolean = false,
        override val isAvailable: Boolean = false,
        val isOutdoorMonitoringEnabled: Boolean = false,
        val isObjectDetectionFeatureAvailable: Boolean = false,
        val sensitivityValue: Int? = null
        ) : CameraSettingUI {

        companion object {
            /**
             * Maps 0, 1 and 2 to the low, medium and high labels. Any other value, including null
             * or 3, yields 0, which is not a valid Android resource id, so callers must check for
             * it before resolving the string.
             */
            @StringRes
            @JvmStatic
            fun cameraMotionSensitivityValueToStringRes(sensitivityValue: Int?): Int =
                when (sensitivityValue) {
                    0 -> R.string.low
                    1 -> R.string.medium
                    2 -> R.string.high
                    else -> 0
                }
        }
    }

    data class CameraMotionTypeSetting(
        override val isLocked: Boolean = false,
        override val isAvailable: Boolean = false,

        val isPeopleOnly: Boolean = false,
        val granularObjectDetectionTypesState: Map<GranularObjectDetectionType, GranularObjectDetectionTypeState>? = null,
        val pbGranularObjectDetectionTypeState: Map<PbGranularObjectDetectionType, GranularObjectDetectionTypeState>? = null
    ) : CameraSettingUI

    /**
     * Three states instead of a Boolean, so each detection type can be marked PREMIUM as well as
     * on or off.
     */
    enum class GranularObjectDetectionTypeState {
        ON, OFF, PREMIUM;
    }
}
