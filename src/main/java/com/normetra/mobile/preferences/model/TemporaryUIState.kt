package com.normetra.mobile.preferences.model

import com.normetra.mobile.preferences.UserPreferenceType
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration

/**
 * Current view/interaction state for a single content item.
 *
 * Wraps a [UserPreferenceType.TemporaryUI] and adds runtime tracking of when the content entry has
 * been viewed and/or interacted with, used to evaluate display visibility rules.
 *
 * @property firstViewed Instant when this item was first displayed to the user, or null
 * @property firstInteracted Instant when the user first interacted, or null
 * @property userPreference Underlying TemporaryUI preference
 */
data class TemporaryUIState(
    val firstViewed: Instant?,
    val firstInteracted: Instant?,
    internal val userPreference: UserPreferenceType.TemporaryUI
) {
    /**
     * Missing keys give null instants, but a present value that is not ISO-8601 makes
     * Instant.parse throw rather than fall back to null.
     */
    constructor(map: Map<String, Any>, userPreference: UserPreferenceType.TemporaryUI) : this(
        firstViewed = map[Key.FIRST_VIEWED.value]?.toString()?.let { Instant.parse(it) },
        firstInteracted = map[Key.FIRST_INTERACTED.value]?.toString()?.let { Instant.parse(it) },
        userPreference
    )

    fun withViewed(viewed: Instant?) = copy(firstViewed = viewed)

    fun withInteracted(interacted: Instant?) = copy(firstInteracted = interacted)

    /**
     * Hidden once killDate has passed, once interacted if hideOnInteraction is set, or once
     * displaySeconds have elapsed since first view. An item never viewed stays visible whatever
     * displaySeconds is.
     */
    fun shouldShowWithInstant(instant: Instant): Boolean {
        if (userPreference.killDate < instant) return false
        if (userPreference.hideOnInteraction && firstInteracted != null) return false
        val displaySeconds = userPreference.displaySeconds
        if (displaySeconds != null) {
            val viewed = firstViewed
            // Example: viewed at 10:00:00 with displaySeconds 30 still shows at 10:00:30 and hides
            // from 10:00:30.000001, because the check is strictly less-than.
            if (viewed != null && viewed + displaySeconds.toDuration(DurationUnit.SECONDS) < instant) return false
        }
        return true
    }

    /**
     * Null instants are left out instead of stored, so the map constructor reads them back as null
     * and round-trips.
     */
    internal fun toMap(): Map<String, Any> = buildMap {
        firstViewed?.let { put(Key.FIRST_VIEWED.value, it.toString()) }
        firstInteracted?.let { put(Key.FIRST_INTERACTED.value, it.toString()) }
    }

    /**
     * These strings are the persisted map keys; renaming them loses previously saved view and
     * interaction times.
     */
    enum class Key(val value: String) {
        FIRST_VIEWED("firstViewed"),
        FIRST_INTERACTED("firstInteracted")
    }
}
