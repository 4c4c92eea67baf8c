/*
 * Loaded-state data: a list of alarm Ints and one illustration Int.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

data class AllowPushNotificationsDetails(
    val notificationsAlarmList: List<Int>,
    val notificationsIllustration: Int
)
