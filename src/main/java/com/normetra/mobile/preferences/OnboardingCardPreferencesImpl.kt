/*
 * Stores onboarding card state for one location through UserPreferencesImpl. The first read that
 * finds nothing stored copies any legacy values into the new key.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.OnboardingCardState

internal class OnboardingCardPreferencesImpl(
    private val userPreferences: UserPreferencesImpl,
    private val locationId: String,
) : OnboardingCardPreferences {
    override fun read(cardKey: UserPreferenceType.OnboardingCard): OnboardingCardState {
        val value = userPreferences.getValue(cardKey, locationId)
        if (value.isNotEmpty()) {
            return OnboardingCardState(value, cardKey)
        }

        // Each pair is (new field key, legacy key or null). Pairs with no legacy key, or with no
        // stored legacy value, are dropped, so the map holds only values actually found.
        val legacyKeys = cardKey.getLegacyKeys(locationId)
            .mapNotNull { (key, legacyKey) ->
                if (legacyKey == null) {
                    null
                } else {
                    userPreferences.platformPreferences.getValueForLegacyKey(legacyKey)?.let { key to it }
                }
            }.toMap()
        if (legacyKeys.isNotEmpty()) {
            // Copying the found values under the new key means the next read takes the early
            // return, and legacy storage is not consulted again.
            userPreferences.setValue(cardKey, legacyKeys, locationId)
        }

        return OnboardingCardState(legacyKeys, cardKey)
    }

    override fun write(cardState: OnboardingCardState) {
        userPreferences.setValue(cardState.userPreference, cardState.toMap(), locationId)
    }

    override fun reset(cardKey: UserPreferenceType.OnboardingCard) {
        // Overwrites stored state with a fresh card's counters rather than removing it; an empty
        // map would read as never stored and bring the legacy values back.
        userPreferences.setValue(cardKey, OnboardingCardState(userPreference = cardKey).toMap(), locationId)
    }
}
