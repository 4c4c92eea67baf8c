/*
 * Holds visibility flags and counts for arming reminders and schedules as one value.
 */
package com.normetra.mobile.features.dashboard.my_system

/**
 * Every default is false or zero, giving a hidden, empty state.
 */
data class ArmingAutomationsInfo(
    val isVisible: Boolean = false,
    val showReminders: Boolean = false,
    val numberOfReminders: Int = 0,
    val showSchedules: Boolean = false,
    val numberOfSchedules: Int = 0,
)
