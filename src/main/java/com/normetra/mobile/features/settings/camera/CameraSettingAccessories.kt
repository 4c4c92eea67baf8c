/*
 * Describes an image and a value text shown with a camera setting; Offline supplies both.
 */
package com.normetra.mobile.features.settings.camera

import androidx.annotation.DrawableRes
import com.normetra.mobile.core.models.CharSequenceHolder

sealed interface CameraSettingAccessories {
    /**
     * The annotation sits on the getter, so implementers return a drawable resource id.
     */
    @get:DrawableRes val imageRes: Int
    val valueRes: CharSequenceHolder

    data class Offline(
        @DrawableRes override val imageRes: Int,
        override val valueRes: CharSequenceHolder
    ) : CameraSettingAccessories
}
