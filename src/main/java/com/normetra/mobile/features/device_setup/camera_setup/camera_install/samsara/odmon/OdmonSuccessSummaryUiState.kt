/*
 * Immutable state for a success summary screen; every field has a default, so a blank state needs
 * no arguments.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

data class OdmonSuccessSummaryUiState(
    val cameraUuid: String = "",
    val label: CharSequenceHolder? = null,
    val successImage: ImageResource? = null,
    val headlineText: CharSequence? = null,
    val bodyText: CharSequence? = null
)
