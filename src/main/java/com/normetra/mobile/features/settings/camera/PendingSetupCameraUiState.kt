/*
 * Holds display data for a camera still awaiting setup; every field has a default of empty text or
 * null, so callers can create a blank state without arguments.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

data class PendingSetupCameraUiState(
    val name: CharSequenceHolder = CharSequenceHolder.Value(""),
    val icon: ImageResource? = null,
    val serial: String? = null,
    val model: PbCameraModel? = null,
)
