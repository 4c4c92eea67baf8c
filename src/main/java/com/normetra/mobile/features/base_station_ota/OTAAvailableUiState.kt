/*
 * Models the OTA-available screen as no update, loading, or an available update that carries its
 * screen text, which defaults when omitted.
 */
package com.normetra.mobile.features.base_station_ota

import com.normetra.mobile.features.base_station_ota.resources.OTAAvailableResources

sealed class OTAAvailableUiState {
  data object OtaNotAvailable : OTAAvailableUiState()

  data object Loading : OTAAvailableUiState()

  data class OtaAvailable(
    val resources: OTAAvailableResources = OTAAvailableResources(),
  ) : OTAAvailableUiState()
}
