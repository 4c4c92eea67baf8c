/*
 * Immutable UI state for onboarding prompts. The defaults give no prompt, no visible cards,
 * carousel page 0 and no pending events.
 */
package com.normetra.mobile.features.dashboard.onboarding

data class OnboardingPromptUiState(
    val promptType: OnboardingPromptType = OnboardingPromptType.None,
    val visiblePrompts: List<OnboardingPromptType> = emptyList(),
    val currentCarouselPage: Int = 0,
    val events: List<OnboardingPromptEvent> = emptyList(),
)
