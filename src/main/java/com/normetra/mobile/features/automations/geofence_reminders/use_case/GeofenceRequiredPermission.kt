/*
 * Lists each permission that geofence reminders may still need before they can work.
 */
package com.normetra.mobile.features.automations.geofence_reminders.use_case

enum class GeofenceRequiredPermission {
    FINE_LOCATION,
    BACKGROUND_LOCATION,
    PUSH_NOTIFICATIONS,
    PLAY_SERVICES_LOCATION_ACCURACY,
    WIFI_SCANNING,
}
