/*
 * What the Wi-Fi scanning screen renders, with events kept until acknowledged.
 */
package com.normetra.mobile.features.arming_reminders.geofence_reminders.viewmodels

data class GeofenceAllowWifiScanningUIState(
    val wifiScanningEnabled: Boolean = false,
    val isLoading: Boolean = true,
    val uiEvents: List<GeofenceAllowWifiScanningUIEvent> = emptyList(),
)
