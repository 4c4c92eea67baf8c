/*
 * Gson model pairing per-mode motion enable flags with the enabled object detection types.
 */
package com.normetra.mobile.network.common.responses

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType

/**
 * Gson may bypass this constructor, so the empty-set default can be skipped.
 */
data class CameraSettingsMotion(
    @SerializedName("enable")
    val enable: CameraSettingsMotionEnable,

    /**
     * List of enabled granular object detection types.
     */
    @SerializedName("granularObjectDetectionTypes")
    val granularObjectDetectionTypes: Set<GranularObjectDetectionType> = emptySet()
)
