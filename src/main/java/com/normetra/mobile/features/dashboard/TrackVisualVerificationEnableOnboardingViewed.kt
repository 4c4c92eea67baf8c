/*
 * Sends an Onboarding_Viewed analytics event named visual_verification_enable with view dialog
 * through the module's analyticsRepository.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.analytics.AnalyticsEvent

internal fun DashboardNavigationModule.trackVisualVerificationEnableOnboardingViewed() {
    analyticsRepository.send(AnalyticsEvent.Onboarding_Viewed, "Onboarding_Name" to "visual_verification_enable", "Onboarding_View" to "dialog")
}
