/*
 * Turns stored user preferences into Kotlin flows that emit only when a watched value changes.
 * Each monitor reads either the global preference map or one location's map from the platform
 * store, while direct reads are delegated to UserPreferencesImpl over that same store. In the
 * typed monitor helpers, missing or wrongly typed values fall back to the key's default.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.ArmingCallout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class AndroidUserPreferencesImpl(
    private val platformPreferences: AndroidPlatformUserPreferences
) : AndroidUserPreferences, UserPreferences by UserPreferencesImpl(platformPreferences) {

    /**
     * The emitted map is ignored: each global change re-runs getArmingCalloutDismissed, and
     * distinctUntilChanged drops emissions when only unrelated keys changed.
     */
    override fun monitorArmingCalloutDismissed(callout: ArmingCallout): Flow<Boolean> {
        return platformPreferences.data
            .map { getArmingCalloutDismissed(callout) }
            .distinctUntilChanged()
    }

    override fun monitorCamerasReorderPreferences(locationId: String): Flow<List<String>> {
        // The location flow only triggers a re-read, and equal lists are suppressed because List
        // equality compares elements.
        return flowForLocation(locationId)
            .map { getCamerasReorderPreferences(locationId) }
            .distinctUntilChanged()
    }

    override fun monitorSystemArmedForTheFirstTime(locationId: String): Flow<Boolean> {
        return monitorBoolean(UserPreferenceKey.armSystemForFirstTime, locationId)
    }

    override fun monitorOdmonOverviewSeen(locationId: String): Flow<Boolean> {
        return monitorBoolean(UserPreferenceKey.odmonOverviewSeenKey, locationId)
    }

    // Without a location the global preferences are used; a location with no stored values yields an empty map.
    private fun flowForLocation(locationId: String?): Flow<Map<String, Any?>> {
        return if (locationId == null) {
            platformPreferences.data
        } else {
            platformPreferences.locationData.map {
                it[locationId] ?: mapOf()
            }
        }
    }

    private fun monitorBoolean(
        key: UserPreferenceType<Boolean>,
        locationId: String? = null
    ): Flow<Boolean> {
        // as? turns a missing key or a value of another type into null, so a Boolean stored as the
        // string "true" yields the default instead of throwing.
        return flowForLocation(locationId).map { it[key.key] as? Boolean ?: key.defaultValue }
            .distinctUntilChanged()
    }

    private fun monitorInt(
        key: UserPreferenceType<Int>,
        locationId: String? = null
    ): Flow<Int> {
        return flowForLocation(locationId).map { it[key.key] as? Int ?: key.defaultValue }
            .distinctUntilChanged()
    }

    private fun monitorLong(
        key: UserPreferenceType<Long>,
        locationId: String? = null
    ): Flow<Long> {
        // A value stored as an Int is not a Long, so it fails this cast and yields the default.
        return flowForLocation(locationId).map { it[key.key] as? Long ?: key.defaultValue }
            .distinctUntilChanged()
    }

    private fun monitorString(
        key: UserPreferenceType<String>,
        locationId: String? = null
    ): Flow<String> {
        return flowForLocation(locationId).map { it[key.key] as? String ?: key.defaultValue }
            .distinctUntilChanged()
    }
}
