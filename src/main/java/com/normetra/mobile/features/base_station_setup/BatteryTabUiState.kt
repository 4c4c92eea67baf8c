/*
 * UI state for the battery tab: loading, then loaded with the three legal document URLs.
 */
package com.normetra.mobile.features.base_station_setup

import okhttp3.HttpUrl

sealed class BatteryTabUiState {
    data object Loading : BatteryTabUiState()

    data class Loaded(
        val termsOfServiceUrl: HttpUrl,
        val privacyPolicyUrl: HttpUrl,
        val termsOfSaleUrl: HttpUrl,
    ) : BatteryTabUiState()
}
