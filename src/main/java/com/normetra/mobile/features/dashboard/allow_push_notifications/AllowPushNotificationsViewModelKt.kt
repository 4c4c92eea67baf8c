/*
 * Holds the string resource lists that the screen state uses as its notification items.
 */
@file:JvmName("AllowPushNotificationsViewModelKt")

package com.normetra.mobile.features.dashboard.allow_push_notifications

import com.normetra.mobile.R

/**
 * Two items, used for locations not eligible for outdoor monitoring.
 */
internal val NOTIFICATIONS_ALARM_LIST_ALL_PLANS = listOf(
    R.string.break_in_alarms_sensors_desc,
    R.string.hazard_alarms_sensors_desc,
)

/**
 * The same two items plus a power-outage entry, used for eligible locations.
 */
internal val NOTIFICATIONS_ALARM_LIST_ODMON = listOf(
    R.string.break_in_alarms_sensors_desc,
    R.string.hazard_alarms_sensors_desc,
    R.string.power_outage_sensor_issues_desc,
)
