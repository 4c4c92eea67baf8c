/*
 * Carries the video-quality setting texts and the texts of a dialog about the lowest quality, all
 * as CharSequenceHolder fields.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.CharSequenceHolder.Value

/**
 * Each field defaults to an empty Value, so an instance can start with only some texts and get the
 * rest later through copy.
 */
data class VideoQualitySettingUi(
    // Video quality setting texts
    val cameraVideoQualityHeadline: CharSequenceHolder = Value(""),
    val cameraVideoQualityBody: CharSequenceHolder = Value(""),
    val cameraVideoQualityTitle: CharSequenceHolder = Value(""),

    // Lowest quality dialog texts
    val lowestQualityDialogHeadline: CharSequenceHolder = Value(""),
    val lowestQualityDialogBody: CharSequenceHolder = Value(""),
    val lowestQualityDialogPrimaryButtonText: CharSequenceHolder = Value(""),
)
