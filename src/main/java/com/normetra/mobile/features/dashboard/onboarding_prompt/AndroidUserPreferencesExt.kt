/*
 * Extension functions on AndroidUserPreferences that track onboarding-card state for each
 * location. Each one reads the card's current state for a location, copies it with updated fields
 * and writes it back. The java.time overload converts its instant and delegates to the Kotlin-time
 * version.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.UserPreferenceType

import kotlin.time.Instant
import kotlin.time.toKotlinInstant
import java.time.Instant as JavaInstant

fun AndroidUserPreferences.onboardingCardDisplayed(locationId: String, key: UserPreferenceType.OnboardingCard) {
    val onboardingCardPreferences = onboardingCardPreferences(locationId)
    val currentState = onboardingCardPreferences.read(key)
    // Only displayCount changes. For example, a stored count of 2 is written back as 3.
    onboardingCardPreferences.write(currentState.copy(displayCount = currentState.displayCount + 1))
}

fun AndroidUserPreferences.onboardingCardDismissed(locationId: String, key: UserPreferenceType.OnboardingCard, instant: Instant) {
    val onboardingCardPreferences = onboardingCardPreferences(locationId)
    val currentState = onboardingCardPreferences.read(key)
    // This increments dismissCount and replaces lastDismiss with the given instant, leaving
    // displayCount unchanged.
    onboardingCardPreferences.write(
        currentState.copy(
            dismissCount = currentState.dismissCount + 1,
            lastDismiss = instant,
        )
    )
}

fun AndroidUserPreferences.onboardingCardDismissed(locationId: String, key: UserPreferenceType.OnboardingCard, instant: JavaInstant) {
    // The instant is converted with toKotlinInstant so both overloads share one write path.
    onboardingCardDismissed(locationId, key, instant.toKotlinInstant())
}
