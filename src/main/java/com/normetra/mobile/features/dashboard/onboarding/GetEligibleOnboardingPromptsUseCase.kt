/*
 * Contract for streaming the onboarding prompts a location qualifies for, resetting session state,
 * and listing Int-keyed suspend checks that may return null.
 */
package com.normetra.mobile.features.dashboard.onboarding

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow

interface GetEligibleOnboardingPromptsUseCase {
    operator fun invoke(locationDetails: LocationDetails): Flow<OnboardingPromptType>
    fun resetSessionState()
    fun getPromptFunctions(): List<Pair<Int, suspend (LocationDetails) -> OnboardingPromptType?>>
}
