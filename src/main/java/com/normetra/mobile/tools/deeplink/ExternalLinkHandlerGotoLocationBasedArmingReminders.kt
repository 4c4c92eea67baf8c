/*
 * Sends the user into the geofence arming-reminder flow: it resolves a permissions use case and a
 * preferences store from the activity's Koin scope, packs their results into a start destination
 * for TheActivity, logs an analytics event, then starts that activity.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.tools.deeplink

import android.content.Intent
import androidx.activity.ComponentActivity
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import org.koin.android.ext.android.getKoinScope

/**
 * This method takes care of navigating to the arming reminder geofence flow.
 * @param activity The activity to navigate from
 */
internal suspend fun ExternalLinkHandlerGotoLocationBasedArmingReminders(activity: ComponentActivity) {
    val geofenceSystemPermissionsUseCase: GeofenceSystemPermissionsUseCase =
        activity.getKoinScope().get()

    // Only the first returned entry, or null when the list is empty, goes into the start
    // destination.
    val locationPermissions = geofenceSystemPermissionsUseCase()
    // True while the preferences report that the overview has not yet been shown.
    val shouldShowGeofenceOverView =
        !activity.getKoinScope().get<GeofenceReminderPreferences>()
            .hasShownGeofenceRemindersOverview()
    val intent = Intent(activity, TheActivity::class.java).apply {
        this.putExtra(
            "startDestination",
            TheActivityStartDestination.GeofenceArmingReminders(
                locationPermissions.firstOrNull(),
                shouldShowGeofenceOverView
            )
        )
    }
    // Logged before startActivity, so the event is recorded even if the launch then throws.
    Analytics.logEvent(AnalyticsEvent.DeepLink_Location_Arm_Reminder_Launched)
    activity.startActivity(intent)
}
