/*
 * Holds the string resource id and the optional image shown for a successfully paired sensor.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.success

import androidx.annotation.StringRes

import com.normetra.mobile.compose_ui.utility.ImageResource

data class PairedSensorUiState(
    @StringRes val label: Int,
    val mainIcon: ImageResource?
)
