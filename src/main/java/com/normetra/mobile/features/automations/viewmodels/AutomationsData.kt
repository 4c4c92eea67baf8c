/*
 * Automation counts and a scheduled-paused flag, defaulting to zero and false.
 */
package com.normetra.mobile.features.automations.viewmodels

data class AutomationsData(
    val schedulesCount: Int = 0,
    val remindersCount: Int = 0,
    val geofencedReminderCount: Int = 0,
    val isScheduledPaused: Boolean = false
)
