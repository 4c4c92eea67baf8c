/*
 * Logs an Onboarding_Viewed analytics event named connect_to_wifi with view dialog through the
 * module's analyticsRepository.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.analytics.AnalyticsEvent

internal fun DashboardNavigationModule.trackConnectToWifiOnboardingViewed() {
    analyticsRepository.send(AnalyticsEvent.Onboarding_Viewed, "Onboarding_Name" to "connect_to_wifi", "Onboarding_View" to "dialog")
}
