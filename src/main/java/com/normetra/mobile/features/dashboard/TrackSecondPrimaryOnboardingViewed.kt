/*
 * Logs an Onboarding_Viewed analytics event named second_primary with view dialog through the
 * module's analyticsRepository.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.analytics.AnalyticsEvent

internal fun DashboardNavigationModule.trackSecondPrimaryOnboardingViewed() {
    analyticsRepository.send(AnalyticsEvent.Onboarding_Viewed, "Onboarding_Name" to "second_primary", "Onboarding_View" to "dialog")
}
