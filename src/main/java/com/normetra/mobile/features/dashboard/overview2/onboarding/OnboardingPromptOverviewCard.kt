/*
 * Declares the onboarding card as a single object, so every emission shares one instance with a
 * fixed id and order.
 */
package com.normetra.mobile.features.dashboard.overview2.onboarding

import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardOrder

data object OnboardingPromptOverviewCard : OverviewCard {
    override val id: String = "onboarding-prompts"
    override val order: OverviewCardOrder = OverviewCardOrder.OnboardingPrompts
}
