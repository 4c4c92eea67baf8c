package com.normetra.mobile.feature.camera_motion_settings.customization

import androidx.annotation.DrawableRes
import com.normetra.mobile.feature.camera_motion_settings.R

/** The icons of the customization screen's setting rows. */
internal enum class MotionSetting(@DrawableRes val iconId: Int) {
    /** The caret at the end of a row that opens a setting. */
    CARET_RIGHT(R.drawable.ic_chevron_right),
}
