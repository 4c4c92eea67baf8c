/*
 * Holds one troubleshooting bullet: a string resource with an optional illustration and its
 * description.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.annotation.StringRes
import com.normetra.mobile.compose_ui.utility.ImageResource

data class SensorTypeHavingTroubleInfo(
    @StringRes val text: Int,
    val image: ImageResource? = null,
    @StringRes val imageDesc: Int? = null
)
