/*
 * Holds what the success screen shows. The image may be absent, and the voltage message defaults
 * to null when there is none.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.success

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

internal data class UiState(
    val label: CharSequenceHolder,
    val headline: CharSequenceHolder,
    val image: ImageResource?,
    val voltageMessage: CharSequenceHolder? = null,
)
