/*
 * Root screen state is one of three cases: Loading, Loaded carrying location, Wi-Fi, refresh and
 * grouped settings data, or InitialLoadFailed.
 */
package com.normetra.mobile.features.settings.general.ss3

import kotlin.time.Instant

sealed interface BaseStationSettingsRootUiState {
    data object Loading : BaseStationSettingsRootUiState

    /**
     * lastUpdated is nullable, so a Loaded state can exist without a known update time.
     */
    data class Loaded(
        val locationName: String,
        val lastUpdated: Instant?,
        val wifiStatus: WifiStatus,
        val isRefreshing: Boolean,
        val hasCameras: Boolean,
        val settingsGroups: List<RootSettingsRowsGroup>,
    ) : BaseStationSettingsRootUiState

    data object InitialLoadFailed : BaseStationSettingsRootUiState
}
