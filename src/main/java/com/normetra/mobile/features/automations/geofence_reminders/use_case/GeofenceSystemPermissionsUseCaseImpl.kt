/*
 * Builds the list of permissions that geofence reminders still lack by querying five permission
 * status services and one stored preference, then keeping only what is not granted. All six
 * lookups run first, one after another, before any entry is added, so the list reflects a single
 * pass of checks. The list order is fixed: push notifications, fine location, background location,
 * location accuracy, then Wi-Fi scanning. Wi-Fi scanning is the one entry gated by the preference
 * as well as its status, and an empty list means nothing is missing.
 */
package com.normetra.mobile.features.automations.geofence_reminders.use_case

import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.services.ArmingReminderPushNotificationPermissionStatusService
import com.normetra.mobile.services.LocationAccuracyPermissionStatusService
import com.normetra.mobile.services.SystemBackgroundLocationPermissionStatusService
import com.normetra.mobile.services.SystemFineLocationPermissionStatusService
import com.normetra.mobile.services.WifiScanningPermissionStatusService

class GeofenceSystemPermissionsUseCaseImpl(
    private val armingReminderPushNotificationPermissionStatusService: ArmingReminderPushNotificationPermissionStatusService,
    private val systemFineLocationPermissionStatusService: SystemFineLocationPermissionStatusService,
    private val systemBackgroundLocationPermissionStatusService: SystemBackgroundLocationPermissionStatusService,
    private val locationAccuracyPermissionStatusService: LocationAccuracyPermissionStatusService,
    private val wifiScanningPermissionStatusService: WifiScanningPermissionStatusService,
    private val geofenceReminderPreferences: GeofenceReminderPreferences
) : GeofenceSystemPermissionsUseCase {

    /**
     * Each service is invoked as a function that yields true when its permission is granted, and
     * the calls run in sequence inside this suspend function.
     */
    override suspend operator fun invoke(): List<GeofenceRequiredPermission> {
        val isPushNotificationsGranted: Boolean = armingReminderPushNotificationPermissionStatusService()
        val isFineLocationGranted: Boolean = systemFineLocationPermissionStatusService()
        val isBackgroundLocationGranted: Boolean = systemBackgroundLocationPermissionStatusService()
        val isLocationAccuracyGranted: Boolean = locationAccuracyPermissionStatusService()
        val isWifiScanningGranted: Boolean = wifiScanningPermissionStatusService()
        // Read once here, so the Wi-Fi decision below uses the flag as it stood when this call
        // began.
        val hasShownWifiPermissionScreenBefore: Boolean = geofenceReminderPreferences.hasShownWifiScanningScreen()

        // buildList keeps insertion order, so the order of these checks sets the result order; for
        // example, with only fine and background location missing, the result is [FINE_LOCATION,
        // BACKGROUND_LOCATION].
        return buildList {
            if (!isPushNotificationsGranted) {
                add(GeofenceRequiredPermission.PUSH_NOTIFICATIONS)
            }

            if (!isFineLocationGranted) {
                add(GeofenceRequiredPermission.FINE_LOCATION)
            }

            if (!isBackgroundLocationGranted) {
                add(GeofenceRequiredPermission.BACKGROUND_LOCATION)
            }

            if (!isLocationAccuracyGranted) {
                add(GeofenceRequiredPermission.PLAY_SERVICES_LOCATION_ACCURACY)
            }

            // Wifi scanning is only requested if its screen was never shown before
            if (!hasShownWifiPermissionScreenBefore && !isWifiScanningGranted) {
                // Both conditions must hold, so once the screen has been shown, WIFI_SCANNING
                // stays out even while the permission is still not granted.
                add(GeofenceRequiredPermission.WIFI_SCANNING)
            }
        }
    }
}
