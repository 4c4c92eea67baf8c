/*
 * Models the OTA troubleshooting screen as either Loading or Loaded, with resources defaulting to
 * an empty OTAAvailableResources.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import com.normetra.mobile.features.base_station_ota.resources.OTAAvailableResources

sealed class TrbOTAState {
    object Loading : TrbOTAState()

    data class Loaded(
        val resources: OTAAvailableResources = OTAAvailableResources(),
    ) : TrbOTAState()
}
