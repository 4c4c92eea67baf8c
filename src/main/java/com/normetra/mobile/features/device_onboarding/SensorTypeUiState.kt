/*
 * Describes one selectable sensor type in a list: its protobuf type, its display name and an image
 * that defaults to none.
 */
package com.normetra.mobile.features.device_onboarding

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbSensorType

data class SensorTypeUiState(
    val sensorType: PbSensorType,
    val name: CharSequenceHolder,
    val image: ImageResource? = null
)
