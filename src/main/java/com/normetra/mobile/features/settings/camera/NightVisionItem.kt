/*
 * Pairs a night-vision setting with the label and description shown for it.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.core.models.CharSequenceHolder

data class NightVisionItem(
    val label: CharSequenceHolder,
    val description: CharSequenceHolder,
    val value: NightVisionSetting
)
