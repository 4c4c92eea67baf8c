/*
 * Holds the four strings shown on one scheduled arming card.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

data class ScheduledArmingDashboardCardTexts(
    val title: String,
    val body: String,
    val primaryButtonText: String,
    val secondaryButtonText: String
)
