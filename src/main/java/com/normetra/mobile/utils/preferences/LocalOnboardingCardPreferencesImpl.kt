/*
 * Decides whether an onboarding card is shown at a location from two DataStore entries: a dismiss
 * count and the last dismiss time. Dismissing updates both entries, and merely displaying the card
 * changes nothing.
 */
package com.normetra.mobile.utils.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.normetra.mobile.data.models.local.enums.LocalOnboardingCard
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.flow.first

class LocalOnboardingCardPreferencesImpl(
    private val dataStore: DataStore<Preferences>,
    private val onboardingCard: LocalOnboardingCard,
    private val clock: Clock = Clock.systemUTC(),
) : LocalOnboardingCardPreferences {

    override suspend fun cardShouldShow(locationId: String): Boolean {
        // The keys include the location id, so each location keeps its own count and timestamp.
        val countKey = intPreferencesKey(onboardingCard.dismissCountKey(locationId))
        val tsKey = longPreferencesKey(onboardingCard.dismissTimestampKey(locationId))

        // Reads a single snapshot rather than observing later changes.
        val preferences = dataStore.data.first()
        // With maxDismiss 3, a stored count of 3 or more hides the card permanently, whatever the
        // time.
        return when {
            (preferences[countKey] ?: 0) >= onboardingCard.maxDismiss -> false
            else -> {
                val ts = preferences[tsKey] ?: 0L
                when {
                    // A missing timestamp means the card was never dismissed here, so it shows.
                    ts == 0L -> true
                    else -> Instant.ofEpochMilli(ts).plus(onboardingCard.showAfter).isBefore(clock.instant())
                }
            }
        }
    }

    override suspend fun onboardingCardDisplayed(locationId: String) {
        // No-op
    }

    override suspend fun onboardingCardDismissed(locationId: String, instant: Instant) {
        val countKey = intPreferencesKey(onboardingCard.dismissCountKey(locationId))
        val tsKey = longPreferencesKey(onboardingCard.dismissTimestampKey(locationId))

        // The edit reads and writes in one transaction, so each dismissal adds exactly 1 and
        // overwrites the time with this latest dismissal.
        dataStore.edit { preferences ->
            preferences[countKey] = (preferences[countKey] ?: 0) + 1
            preferences[tsKey] = instant.toEpochMilli()
        }
    }
}
