/*
 * Bundles a list of camera entries with the indoor and outdoor monitoring status and the country
 * as one immutable value.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class CameraSettingsData(
    val cameraSettingsList: List<CameraData>,
    val indoorMonitoringStatus: IndoorMonitoringStatus,
    val outdoorMonitoringStatus: OutdoorMonitoringStatus,
    val country: SsCountry
)
