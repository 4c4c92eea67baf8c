/*
 * Holds a lower and an upper bound in hours as plain integers with no defaults.
 */
package com.normetra.mobile.data.models.local

data class RecentAlarmSurveyEligibilityWindow(
    val minHours: Int,
    val maxHours: Int
)
