/*
 * Reports whether the given granular object detection type is listed in the motion settings'
 * granularObjectDetectionTypes.
 */
@file:JvmName("CameraSettingsMotionExtKt")

package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.common.enums.GranularObjectDetectionType
import com.normetra.mobile.network.common.responses.CameraSettingsMotion

fun CameraSettingsMotion.isGranularObjectDetectionTypeOn(
    granularObjectDetectionType: GranularObjectDetectionType
) =
    granularObjectDetectionTypes.contains(granularObjectDetectionType)
