/*
 * Declares reading, writing and resetting an onboarding card's stored state, keyed by its
 * OnboardingCard preference.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.OnboardingCardState

interface OnboardingCardPreferences {
    fun read(cardKey: UserPreferenceType.OnboardingCard): OnboardingCardState
    fun write(cardState: OnboardingCardState)
    fun reset(cardKey: UserPreferenceType.OnboardingCard)
}
