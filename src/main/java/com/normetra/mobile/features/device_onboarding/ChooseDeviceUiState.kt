/*
 * Carries the header texts and the ordered device sections for the choose-device screen.
 */
package com.normetra.mobile.features.device_onboarding

import com.normetra.mobile.core.models.CharSequenceHolder

internal data class ChooseDeviceUiState(
    val label: CharSequenceHolder,
    val title: CharSequenceHolder,
    val body: CharSequenceHolder,
    val sections: List<SensorTypeSection>,
)
