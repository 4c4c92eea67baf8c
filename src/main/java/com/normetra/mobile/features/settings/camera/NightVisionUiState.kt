/*
 * Holds the night-vision options a screen offers, in list order.
 */
package com.normetra.mobile.features.settings.camera

data class NightVisionUiState(
    val supportedNightVisionSettings: List<NightVisionItem>
)
