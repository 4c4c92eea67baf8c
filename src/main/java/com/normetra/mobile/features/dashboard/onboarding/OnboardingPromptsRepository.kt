/*
 * Contract for the source of onboarding prompts. It exposes the visible prompts and the currently
 * eligible card as flows, plus commands to dismiss locally, reset the session and refresh.
 */
package com.normetra.mobile.features.dashboard.onboarding

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow

interface OnboardingPromptsRepository {

    val visiblePrompts: Flow<List<OnboardingPromptType>>
    val eligibleCardsFlow: Flow<OnboardingPromptType?>
    /**
     * Each check receives LocationDetails and returns a prompt or null, paired with an Int.
     */
    fun getPromptFunctions(): List<Pair<Int, suspend (LocationDetails) -> OnboardingPromptType?>>

    fun addLocallyDismissed(type: OnboardingPromptType)

    fun resetSessionState()

    fun triggerRefresh()
}
