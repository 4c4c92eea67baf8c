/*
 * Message shown on a camera settings row; body is typed Any, so callers branch on the subtype:
 * Contentful carries a string resource id, Local a CharSequenceHolder.
 */
package com.normetra.mobile.features.settings.camera

import androidx.annotation.StringRes
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.DisplayLevel

sealed interface CameraSettingsRowMessage {
    val displayLevel: DisplayLevel
    val body: Any

    data class Contentful(
        override val displayLevel: DisplayLevel,
        @StringRes override val body: Int
    ) : CameraSettingsRowMessage

    data class Local(
        override val displayLevel: DisplayLevel,
        override val body: CharSequenceHolder
    ) : CameraSettingsRowMessage
}
