package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

/**
 * Time window, in hours, for recent alarm survey eligibility,
 * bounded by [minHours] and [maxHours].
 */
@Serializable
public data class RecentAlarmSurveyEligibilityWindow(
    public val minHours: Int = 3,
    public val maxHours: Int = 96,
)
