package com.normetra.mobile.features.dashboard.onboarding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Debug overrides for the v2 onboarding cards; null means no cards are forced.
 */
object OnboardingDebugFlags {
    /**
     * Exposed read-only over a private flow, so it stays null unless that source is changed.
     */
    val forcedCardsV2: StateFlow<List<OnboardingPromptType>?> =
        MutableStateFlow<List<OnboardingPromptType>?>(null).asStateFlow()

}
