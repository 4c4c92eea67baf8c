/*
 * Describes typed user preferences, each with a storage key, a default value, and optional legacy
 * key formats for iOS and Android. Global and PerLocation sort preferences by scope, and
 * Checklist, OnboardingCard and TemporaryUI hold map-valued state. Legacy keys are resolved by
 * picking the format that matches platform() and then replacing "{sid}" in it with the location
 * id.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.ChecklistItem
import com.normetra.mobile.preferences.model.OnboardingCardState
import kotlin.time.Duration
import kotlin.time.Instant

/**
 * The constructor is private, so only the classes nested here can extend this sealed type.
 */
sealed class UserPreferenceType<T> private constructor(
    val key: String,
    internal val defaultValue: T,
    private val legacyKeyFormatIOS: String? = null,
    private val legacyKeyFormatAndroid: String? = null
) {

    open class Global<T>(
        key: String,
        defaultValue: T,
        legacyKeyFormatIOS: String? = null,
        legacyKeyFormatAndroid: String? = null
    ) : UserPreferenceType<T>(key, defaultValue, legacyKeyFormatIOS, legacyKeyFormatAndroid)

    open class PerLocation<T>(
        key: String,
        defaultValue: T,
        legacyKeyFormatIOS: String? = null,
        legacyKeyFormatAndroid: String? = null
    ) : UserPreferenceType<T>(key, defaultValue, legacyKeyFormatIOS, legacyKeyFormatAndroid)

    /**
     * By default every item's key maps to false, so items "a" and "b" give {"a": false, "b":
     * false}.
     */
    class Checklist<Item : ChecklistItem>(
        key: String,
        val allListItems: List<Item>
    ) : PerLocation<Map<String, Any>>(key, allListItems.associate { it.key to false })

    /**
     * The default is an empty map. Legacy formats come from LegacyKeys, and the base-class formats
     * stay null, so the inherited getLegacyKey returns null for this type.
     */
    class OnboardingCard(
        key: String,
        val minimumDisplayInterval: Duration,
        val maxDisplayCount: Int? = null,
        val maxDismissCount: Int? = null,
        private val legacyKeysIOS: LegacyKeys? = null,
        private val legacyKeysAndroid: LegacyKeys? = null
    ) : PerLocation<Map<String, Any>>(key, emptyMap()) {

        data class LegacyKeys(
            val displayCountFormat: String,
            val dismissCountFormat: String,
            val lastDismissFormat: String
        )

        // Maps each state key's value to its resolved legacy key. A key maps to null when the
        // current platform has no LegacyKeys.
        internal fun getLegacyKeys(locationId: String?): Map<String, String?> {
            return when (platform()) {
                Platform.IOS -> mapOf(
                    OnboardingCardState.Key.DISPLAY_COUNT.value to Companion.getLegacyKey(locationId, legacyKeysIOS?.displayCountFormat),
                    OnboardingCardState.Key.DISMISS_COUNT.value to Companion.getLegacyKey(locationId, legacyKeysIOS?.dismissCountFormat),
                    OnboardingCardState.Key.LAST_DISMISS.value to Companion.getLegacyKey(locationId, legacyKeysIOS?.lastDismissFormat)
                )

                Platform.ANDROID -> mapOf(
                    OnboardingCardState.Key.DISPLAY_COUNT.value to Companion.getLegacyKey(locationId, legacyKeysAndroid?.displayCountFormat),
                    OnboardingCardState.Key.DISMISS_COUNT.value to Companion.getLegacyKey(locationId, legacyKeysAndroid?.dismissCountFormat),
                    OnboardingCardState.Key.LAST_DISMISS.value to Companion.getLegacyKey(locationId, legacyKeysAndroid?.lastDismissFormat)
                )
            }
        }
    }

    /**
     * A global preference whose default is an empty map.
     */
    class TemporaryUI(
        key: String,
        val displaySeconds: Int?,
        val hideOnInteraction: Boolean,
        val killDate: Instant
    ) : Global<Map<String, Any>>(key, emptyMap())

    private companion object {
        // Substitutes the location id for the "{sid}" placeholder in a legacy key format
        fun getLegacyKey(locationId: String?, legacyKeyFormat: String?): String? {
            // With no location id the format comes back unchanged. With "42", the format
            // "card_{sid}" becomes "card_42".
            return if (locationId != null) {
                legacyKeyFormat?.replace("{sid}", locationId)
            } else legacyKeyFormat
        }
    }

    /**
     * Uses the format for the current platform, and returns null when that platform has none.
     */
    internal fun getLegacyKey(locationId: String?): String? {
        return when (platform()) {
            Platform.IOS -> Companion.getLegacyKey(locationId, legacyKeyFormatIOS)
            Platform.ANDROID -> Companion.getLegacyKey(locationId, legacyKeyFormatAndroid)
        }
    }
}
