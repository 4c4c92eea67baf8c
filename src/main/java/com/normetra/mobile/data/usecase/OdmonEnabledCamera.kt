/*
 * Pairs a network camera with an optional icon and its power wiring state.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.network.data.PbCamera

data class OdmonEnabledCamera(
    val icon: ImageResource?,
    val activeCamera: PbCamera,
    val powerConnectionState: OdmonWireState,
)
