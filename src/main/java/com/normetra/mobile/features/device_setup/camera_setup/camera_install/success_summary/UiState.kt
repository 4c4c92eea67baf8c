/*
 * Holds the text and image for the install success screen. illustration and secondaryButton are
 * nullable, so readers must handle their absence.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

data class UiState(
    val label: CharSequenceHolder,
    val headline: CharSequenceHolder,
    val illustration: ImageResource?,
    val primaryButton: CharSequenceHolder,
    val secondaryButton: CharSequenceHolder?,
)
