/*
 * Signals that the Wi-Fi scanning screen's view model queues in its UI state; the screen acts on
 * each one and then acknowledges it.
 */
package com.normetra.mobile.features.arming_reminders.geofence_reminders.viewmodels

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

sealed class GeofenceAllowWifiScanningUIEvent {
    /**
     * Carries only the first permission still missing.
     */
    data class ProceedToNextPermissionScreen(val geofencePermission: GeofenceRequiredPermission) :
        GeofenceAllowWifiScanningUIEvent()

    data object ProceedToGeofenceRemindersScreen : GeofenceAllowWifiScanningUIEvent()
    data object WifiScanningEnabled : GeofenceAllowWifiScanningUIEvent()
    data object RouteToLocationSettings : GeofenceAllowWifiScanningUIEvent()
}
