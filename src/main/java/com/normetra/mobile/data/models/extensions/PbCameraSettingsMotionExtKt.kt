package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.data.PbCameraSettingsMotion
import com.normetra.mobile.network.data.PbGranularObjectDetectionType

/**
 * Checks if a given [PbGranularObjectDetectionType] is enabled for this [PbCameraSettingsMotion].
 */
fun PbCameraSettingsMotion.isGranularObjectDetectionTypeOn(
    granularObjectDetectionType: PbGranularObjectDetectionType,
): Boolean {
    // Membership only: an empty list means no granular type is on, and duplicates change nothing.
    return this.granularObjectDetectionTypesList.contains(granularObjectDetectionType)
}
