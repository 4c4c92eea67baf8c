/*
 * Sealed set of update phases; Downloading carries a progress value, and Failed carries an
 * optional reason and response code.
 */
package com.normetra.mobile.features.base_station_ota

sealed class OTAState {
    data object Initializing : OTAState()
    data class Downloading(val progress: Float) : OTAState()
    data object Installing : OTAState()
    data object Completed : OTAState()
    data class Failed(
        val reason: String?,
        val responseCode: Int? = null,
    ) : OTAState()
}
