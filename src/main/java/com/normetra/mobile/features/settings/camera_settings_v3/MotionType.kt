/*
 * Pairs a people-only flag with an optional map of states keyed by detection type, which is null
 * unless supplied.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.features.settings.camera.CameraSettingUI
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType

data class MotionType(
    val peopleOnly: Boolean,
    val granularObjectDetectionTypesState: Map<GranularObjectDetectionType, CameraSettingUI.GranularObjectDetectionTypeState>? = null,
)
