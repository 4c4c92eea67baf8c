/*
 * Maps each emission of the repository's visible prompts to a card list, so the dashboard gets an
 * empty list when no prompt is visible.
 */
package com.normetra.mobile.features.dashboard.overview2.onboarding

import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptsRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The getter builds a new mapped flow on each read of cards, over the same repository flow.
 */
class OnboardingPromptCardProvider(
    private val eligiblePromptsRepository: OnboardingPromptsRepository,
) : OverviewCardProvider {

    // A single onboarding card is shown while any prompt is visible.
    override val cards: Flow<List<OverviewCard>> get() =
        eligiblePromptsRepository.visiblePrompts.map { prompts ->
            if (prompts.isEmpty()) emptyList() else listOf(OnboardingPromptOverviewCard)
        }
}
