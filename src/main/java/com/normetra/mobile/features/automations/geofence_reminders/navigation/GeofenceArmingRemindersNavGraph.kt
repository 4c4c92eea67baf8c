/*
 * Builds the nested navigation graph for geofence arming reminders, choosing its start destination
 * from a GeofenceEntryState and registering one composable per route. Each screen gets callbacks
 * wired to two kinds of private helpers: some open system or Play services settings through an
 * Intent, and others swap the current destination on the NavController. When a screen reports a
 * missing GeofenceRequiredPermission, onMissingPermission replaces it with the matching permission
 * screen. Once nothing is missing, navigateToGeofenceScreen replaces it with the arming reminders
 * screen. The caller's onBack is reused as the decline action on the permission screens.
 */
package com.normetra.mobile.features.automations.geofence_reminders.navigation

import kotlinx.serialization.Serializable
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.normetra.mobile.core.extensions.activity
import com.normetra.mobile.features.arming_reminders.geofence_reminders.views.GeofenceAllowWifiScanningContentfulFlow
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.geofence_reminders.views.GeofenceAllowBackgroundPermissionsContentfulFlow
import com.normetra.mobile.features.automations.geofence_reminders.views.GeofenceAllowLocationAccuracyContentfulFlow
import com.normetra.mobile.features.automations.geofence_reminders.views.GeofenceAllowLocationContentfulFLow
import com.normetra.mobile.features.automations.geofence_reminders.views.GeofenceAllowNotificationsContentfulFlow
import com.normetra.mobile.features.automations.geofence_reminders.views.GeofenceArmingRemindersRoute
import com.normetra.mobile.features.automations.geofence_reminders.views.GeofenceOverviewContentfulFlow

/**
 * Route key of the nested graph itself, passed as the type argument to navigation<...> in
 * geofenceArmingRemindersNavGraph; it is public while the child routes are internal.
 */
@Serializable
public data object GeofenceArmingRemindersNavGraph

internal const val GEOFENCE_SCOPE_ID = "geofence_scope_id"

/**
 * Opens application settings screen to allow user to turn on location permissions
 */
private fun openLocationSettings(context: Context) {
    // ACTION_APPLICATION_DETAILS_SETTINGS needs a package URI to know which app to show, so the
    // data is set to "package:" followed by this app's package name.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        val packageData = "package"
        data = Uri.fromParts(packageData, context.packageName, null)
    }
    context.startActivity(intent)
}

/**
 * Opens notification settings
 */
private fun openNotificationSettings(context: Context) {
    // EXTRA_APP_PACKAGE tells the notification settings screen which app's channels to open.
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    }
    context.startActivity(intent)
}

/**
 * Opens the Play services location settings screen by its action string, which is used for both
 * location accuracy and Wi-Fi scanning.
 */
private fun openLocationAccuracySettings(context: Context) {
    val intent = Intent("com.google.android.gms.location.settings.GOOGLE_LOCATION_SETTINGS")
    // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the given Context is not an
    // Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

/**
 * Swaps the current destination for the permission screen that matches the missing permission.
 */
private fun onMissingPermission(navController: NavController, permission: GeofenceRequiredPermission) {
    // Popping first means Back does not return to the screen that detected the gap. For example, a
    // stack of [Overview] becomes [AllowLocationTracking] for FINE_LOCATION.
    navController.popBackStack()
    // The mapping from each of the five permissions to a route must match the one in
    // getStartDestination, or entry and later redirects would disagree.
    when (permission) {
        GeofenceRequiredPermission.FINE_LOCATION -> navController.navigate(
            GeofenceAllowLocationTrackingRoute,
        )

        GeofenceRequiredPermission.BACKGROUND_LOCATION -> navController.navigate(
            GeofenceAllowBackgroundLocationAccessRoute,
        )

        GeofenceRequiredPermission.PUSH_NOTIFICATIONS -> navController.navigate(
            GeofenceAllowPushNotificationsRoute,
        )

        GeofenceRequiredPermission.PLAY_SERVICES_LOCATION_ACCURACY -> navController.navigate(
            GeofenceAllowLocationAccuracyRoute,
        )

        GeofenceRequiredPermission.WIFI_SCANNING -> navController.navigate(
            GeofenceAllowWifiScanningRoute,
        )
    }
}

/**
 * Reached when a screen finds every permission granted. The current screen is replaced by the
 * arming reminders screen, so Back skips the permission step.
 */
private fun navigateToGeofenceScreen(navController: NavController) {
    navController.popBackStack()
    navController.navigate(GeofenceArmingRemindersScreenRoute)
}

/**
 * Checks run in priority order: the overview wins even when a permission is missing, so
 * {FINE_LOCATION, true} gives GeofencingOverviewRoute. {null, false} gives the arming reminders
 * screen, and {BACKGROUND_LOCATION, false} gives the background location screen. The return type
 * is Any because the routes are unrelated serializable objects.
 */
private fun getStartDestination(geofenceEntryState: GeofenceEntryState): Any {
    return if (geofenceEntryState.shouldShowOverview) {
        // Customer hasn't seen geofence overview
        GeofencingOverviewRoute
    } else if (geofenceEntryState.missingPermission == null) {
        // Override start destination to be the arming reminders screen
        GeofenceArmingRemindersScreenRoute
    } else {
        // Override start destination based on first missing required permission
        when (geofenceEntryState.missingPermission) {
            GeofenceRequiredPermission.FINE_LOCATION -> GeofenceAllowLocationTrackingRoute
            GeofenceRequiredPermission.BACKGROUND_LOCATION -> GeofenceAllowBackgroundLocationAccessRoute
            GeofenceRequiredPermission.PUSH_NOTIFICATIONS -> GeofenceAllowPushNotificationsRoute
            GeofenceRequiredPermission.PLAY_SERVICES_LOCATION_ACCURACY -> GeofenceAllowLocationAccuracyRoute
            GeofenceRequiredPermission.WIFI_SCANNING -> GeofenceAllowWifiScanningRoute
        }
    }
}

/**
 * The start destination is computed once, from the state passed in when the graph is built. Later
 * changes to permissions are handled by the screens calling onMissingPermission or
 * navigateToGeofenceScreen, not by rebuilding the graph.
 */
internal fun NavGraphBuilder.geofenceArmingRemindersNavGraph(
    navController: NavController,
    geofenceEntryState: GeofenceEntryState,
    onBack: () -> Unit,
) {
    navigation<GeofenceArmingRemindersNavGraph>(
        startDestination = getStartDestination(geofenceEntryState),
    ) {
        // The arming reminders screen only needs the caller's back action.
        composable<GeofenceArmingRemindersScreenRoute> {
            GeofenceArmingRemindersRoute(onBack)
        }

        // The overview hands off either to the first missing permission screen or straight to the
        // arming reminders screen; its close action does nothing here.
        composable<GeofencingOverviewRoute> {
            GeofenceOverviewContentfulFlow(
                navigateToMissingPermissionScreen = { missingPermission ->
                    onMissingPermission(navController, missingPermission)
                },
                goToGeofencingScreen = {
                    navigateToGeofenceScreen(navController)
                },
                onBack = onBack,
                onClose = {},
            )
        }

        // Below API 33 (TIRAMISU) the denied check returns false without querying rationale, since
        // POST_NOTIFICATIONS is only a runtime permission from that level. On newer versions, a
        // false rationale result is treated as denied. Enabling opens the app's notification
        // settings, and declining leaves through onBack.
        composable<GeofenceAllowPushNotificationsRoute> {
            val context = LocalContext.current
            GeofenceAllowNotificationsContentfulFlow(
                hasDeniedPermissionToNotifications = {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(
                            context.activity,
                            Manifest.permission.POST_NOTIFICATIONS,
                        )
                },
                onEnableNotifications = {
                    openNotificationSettings(context)
                },
                onDeclineNotifications = onBack,
                onSkipRemindersClick = {},
                onMissingPermission = { missingPermission ->
                    onMissingPermission(navController, missingPermission)
                },
                onReturnToAutomationsClicked = {
                    navigateToGeofenceScreen(navController)
                },
            )
        }

        // Fine location uses the same pattern as notifications, but with no API-level guard.
        // Enabling opens the app details settings screen, where location permission is granted
        // manually.
        composable<GeofenceAllowLocationTrackingRoute> {
            val context = LocalContext.current
            GeofenceAllowLocationContentfulFLow(
                hasDeniedPermissionToLocation = {
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        context.activity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    )
                },
                onEnableLocation = {
                    openLocationSettings(context)
                },
                onReturnToAutomationsClicked = {
                    navigateToGeofenceScreen(navController)
                },
                onMissingPermission = { missingPermission ->
                    onMissingPermission(navController, missingPermission)
                },
                onDeclineLocationAccess = onBack,
                onSkipRemindersClick = {},
            )
        }

        // Background location also opens the app details settings screen to enable access. Its
        // denied check queries rationale for ACCESS_BACKGROUND_LOCATION.
        composable<GeofenceAllowBackgroundLocationAccessRoute> {
            val context = LocalContext.current
            GeofenceAllowBackgroundPermissionsContentfulFlow(
                hasDeniedPermissionToBackgroundLocation = {
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        context.activity,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    )
                },
                onDeclineLocationAccess = onBack,
                onSkipRemindersClick = {},
                onEnableBackgroundLocationClick = {
                    openLocationSettings(context)
                },
                onMissingPermission = { missingPermission ->
                    onMissingPermission(navController, missingPermission)
                },
                onReturnToAutomationsClicked = {
                    navigateToGeofenceScreen(navController)
                },
            )
        }

        // Location accuracy has no denied check. Enabling opens the Play services location
        // settings rather than the app's own settings.
        composable<GeofenceAllowLocationAccuracyRoute> {
            val context = LocalContext.current
            GeofenceAllowLocationAccuracyContentfulFlow(
                onEnableLocationAccuracyServices = {
                    openLocationAccuracySettings(context)
                },
                onDeclineLocationAccuracyServices = onBack,
                onSkipRemindersClick = {},
                onReturnToAutomationsClicked = {
                    navigateToGeofenceScreen(navController)
                },
                onMissingPermission = { missingPermission ->
                    onMissingPermission(navController, missingPermission)
                },
            )
        }

        // Wi-Fi scanning sends the user to the same Play services location settings as the
        // accuracy screen. Back uses the caller's onBack, and its close action does nothing.
        composable<GeofenceAllowWifiScanningRoute> {
            val context = LocalContext.current
            GeofenceAllowWifiScanningContentfulFlow(
                goToLocationAccuracySettings = {
                    openLocationAccuracySettings(context)
                },
                onBack = onBack,
                onClose = {},
                goToGeofenceReminderScreen = {
                    navigateToGeofenceScreen(navController)
                },
                goToMissingPermissionScreen = { missingPermission ->
                    onMissingPermission(navController, missingPermission)
                },
            )
        }
    }
}
