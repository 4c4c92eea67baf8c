/*
 * Turns the repository's current-location stream into the setup state for the base station
 * network-change flow. Null locations are skipped, the country is resolved, and repeated countries
 * are dropped, so uiState emits a new setup value only when the country actually changes. The scan
 * flag, SSID and password are fixed at construction and copied into every emission.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import androidx.lifecycle.ViewModel
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class BaseStationNetworkChangeNavGraphViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    supportsNetworkScan: Boolean,
    networkSsid: String? = null,
    networkPassword: String? = null,
) : ViewModel() {

    // Falls back to US when the location has no address or country
    private val country: Flow<SsCountry> =
        locationDetailsRepository.currentLocationFlow
            .filterNotNull()
            .map { it.location.address?.country ?: SsCountry.US }
            .distinctUntilChanged()

    /**
     * This is a cold flow, so each collector runs the repository chain on its own. SSID and
     * password stay null unless the caller passes them in.
     */
    val uiState: Flow<BaseStationNetworkChangeNavGraphSetup> =
        country.map {
            BaseStationNetworkChangeNavGraphSetup(
                country = it,
                networkScanSupported = supportsNetworkScan,
                networkSsid = networkSsid,
                networkPassword = networkPassword
            )
        }
}
