/*
 * Models the device list screen as Loading, Empty or Loaded. Both data states carry the location
 * name, last update time, set-up permission and refresh flag.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.ui.StringResource
import java.time.Instant

sealed class DeviceSettingsListState {
    /**
     * Devices are keyed by heading label, and the map's iteration order is their display order.
     */
    data class Loaded(
        val devicesGroups: Map<StringResource, List<DeviceUi>>,
        val locationName: String,
        val lastUpdated: Instant,
        val canSetUpDevice: Boolean,
        val isRefreshing: Boolean,
    ) : DeviceSettingsListState()

    /**
     * Within these states only Empty carries location details, which may be null.
     */
    data class Empty(
        val locationName: String,
        val lastUpdated: Instant,
        val locationDetails: LocationDetails?,
        val canSetUpDevice: Boolean,
        val isRefreshing: Boolean,
    ) : DeviceSettingsListState()

    data object Loading : DeviceSettingsListState()
}
