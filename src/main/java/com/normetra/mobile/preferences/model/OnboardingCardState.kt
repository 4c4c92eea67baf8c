package com.normetra.mobile.preferences.model

import com.normetra.mobile.preferences.UserPreferenceType
import kotlin.time.Clock
import kotlin.time.Instant

data class OnboardingCardState(
    val displayCount: Int = 0,
    val dismissCount: Int = 0,
    val lastDismiss: Instant = Instant.DISTANT_PAST,
    // The user preference configuration used to create this state
    // Allows OnboardingCardState to use configuration values internally
    // Not serialized directly - only raw values are persisted
    internal val userPreference: UserPreferenceType.OnboardingCard
) {
    // Keys for the raw map fields
    enum class Key(val value: String) {
        DISPLAY_COUNT("displayCount"),
        DISMISS_COUNT("dismissCount"),
        LAST_DISMISS("lastDismiss")
    }

    /**
     * Reads the system clock; tests can call shouldShowWithInstant with a fixed instant.
     */
    fun shouldShow(): Boolean = shouldShowWithInstant(Clock.System.now())

    /**
     * Convenience initializer from a raw map.
     */
    constructor(
        map: Map<String, Any>,
        userPreference: UserPreferenceType.OnboardingCard
    ) : this(
        displayCount = when (val v = map[Key.DISPLAY_COUNT.value]) {
            is Int -> v
            is Long -> v.toInt()
            else -> 0
        },
        dismissCount = when (val v = map[Key.DISMISS_COUNT.value]) {
            is Int -> v
            is Long -> v.toInt()
            else -> 0
        },
        lastDismiss = when (val v = map[Key.LAST_DISMISS.value]) {
            is Long -> Instant.fromEpochSeconds(v)
            is Double -> Instant.fromEpochSeconds(v.toLong())
            is Int -> Instant.fromEpochSeconds(v.toLong())
            else -> Instant.DISTANT_PAST
        },
        userPreference = userPreference
    )

    /**
     * Returns a copy with the new count; the caller must persist it through toMap.
     */
    fun withDisplayCount(displayCount: Int): OnboardingCardState {
        return copy(displayCount = displayCount)
    }

    fun withDismissCount(dismissCount: Int): OnboardingCardState {
        return copy(dismissCount = dismissCount)
    }

    fun withLastDismiss(lastDismiss: Instant): OnboardingCardState {
        return copy(lastDismiss = lastDismiss)
    }

    /**
     * Returns false when dismissed too recently, or when either optional limit is reached; a null
     * limit never blocks.
     */
    fun shouldShowWithInstant(instant: Instant): Boolean {
        // Check if the wait time between dismissals has passed
        val waitTimeThresholdPassed = instant >= lastDismiss.plus(userPreference.minimumDisplayInterval)
        if (!waitTimeThresholdPassed) return false

        // Check if max display count is reached (if set)
        val maxDisplayCount = userPreference.maxDisplayCount
        // The check uses >=, so a maxDisplayCount of 3 hides the card once 3 displays are
        // recorded.
        if (maxDisplayCount != null && this.displayCount >= maxDisplayCount) return false

        // Check if max dismiss count is reached (if set)
        val maxDismissCount = userPreference.maxDismissCount
        if (maxDismissCount != null && this.dismissCount >= maxDismissCount) return false

        return true
    }

    /**
     * Converts this state to a raw map for storage.
     */
    internal fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map[Key.DISPLAY_COUNT.value] = displayCount
        map[Key.DISMISS_COUNT.value] = dismissCount
        // DISTANT_PAST and the epoch itself are left out, so a never-dismissed card stores no
        // lastDismiss and reads back as DISTANT_PAST.
        if (lastDismiss.epochSeconds > 0) {
            map[Key.LAST_DISMISS.value] = lastDismiss.epochSeconds
        }
        return map
    }
}
