/*
 * Groups the status-light setting texts as CharSequenceHolder fields; every field defaults to an
 * empty Value, so the class can be built with no arguments.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.CharSequenceHolder.Value

data class StatusLightSettingUi(
    val cameraStatusLightHeader: CharSequenceHolder = Value(""),
    val cameraStatusLightBody: CharSequenceHolder = Value(""),
    val cameraStatusLightTitle: CharSequenceHolder = Value(""),
    val cameraStatusLightViewLightPatternsText: CharSequenceHolder = Value(""),
)
