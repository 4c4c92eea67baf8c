/*
 * Pairs an unfinished sensor with an optional image for display.
 */
package com.normetra.mobile.features.device_onboarding

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.network.data.PbSensorV3

data class UnfinishedSensor(
    val sensor: PbSensorV3,
    val imageResource: ImageResource?
)
