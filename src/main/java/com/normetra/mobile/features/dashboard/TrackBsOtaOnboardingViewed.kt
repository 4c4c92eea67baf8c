/*
 * Sends an Onboarding_Viewed analytics event for a BsOtaAvailable prompt with view dialog, via the
 * module's analyticsRepository.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptType
import com.normetra.mobile.features.dashboard.onboarding.analyticsCardName

internal fun DashboardNavigationModule.trackBsOtaOnboardingViewed(type: OnboardingPromptType.BsOtaAvailable) {
    // Onboarding_Name comes from the prompt's analyticsCardName rather than a fixed string.
    analyticsRepository.send(
        AnalyticsEvent.Onboarding_Viewed,
        "Onboarding_Name" to type.analyticsCardName(),
        "Onboarding_View" to "dialog",
    )
}
