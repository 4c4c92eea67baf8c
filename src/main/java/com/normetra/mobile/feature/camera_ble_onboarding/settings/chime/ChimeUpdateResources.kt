/*
 * Bundles two optional images for the chime update screen; either may be null.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.settings.chime

import com.normetra.mobile.compose_ui.utility.ImageResource

data class ChimeUpdateResources(
  val bleConnectionPulseImage: ImageResource?,
  val updateImage: ImageResource?
)
