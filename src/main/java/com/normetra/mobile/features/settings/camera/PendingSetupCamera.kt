/*
 * Describes one camera awaiting setup: its model, display name, serial, and an icon that may be
 * absent.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

data class PendingSetupCamera(
    val model: PbCameraModel,
    val name: CharSequenceHolder,
    val icon: ImageResource?,
    val serial: String
)
