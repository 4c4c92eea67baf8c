/*
 * UI state for motion sensitivity: section visibility, an optional instruction string resource and
 * optional pet-mode text.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import androidx.annotation.StringRes
import com.normetra.mobile.core.models.CharSequenceHolder

data class MotionSensitivityUi(
    val shouldDisplaySection: Boolean,
    @StringRes val instructionRes: Int? = null,
    val petMode: CharSequenceHolder? = null
)
