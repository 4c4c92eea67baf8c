/*
 * Stores user preference flags and lists in a platform-backed key-value store, in either a global
 * scope (null location id) or a per-location scope. Typed keys carry their store key, a default
 * value and an optional legacy key. Reads check the current store first, then a legacy value, and
 * copy any legacy value found into the current store so later reads find it there. Per-location
 * onboarding and checklist wrappers are cached per location id and receive this instance for their
 * reads and writes.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.ArmingCallout

internal class UserPreferencesImpl(
    val platformPreferences: PlatformUserPreferences
) : UserPreferences {

    /**
     * Caches keyed by location id: getOrPut builds one wrapper per id on first request and returns
     * that same instance afterwards.
     */
    private val cardPreferences = mutableMapOf<String, OnboardingCardPreferences>()
    private val listPreferences = mutableMapOf<String, ChecklistPreferences>()
    private val tempUIPreferences = mutableMapOf<String, TemporaryUIPreferences>()

    override fun onboardingCardPreferences(locationId: String): OnboardingCardPreferences =
        cardPreferences.getOrPut(locationId) {
            OnboardingCardPreferencesImpl(this, locationId)
        }

    override fun checklistPreferences(locationId: String): ChecklistPreferences =
        listPreferences.getOrPut(locationId) {
            ChecklistPreferencesImpl(this, locationId)
        }

    /**
     * Unlike the two cached wrappers above, this builds a new wrapper on every call.
     */
    override fun temporaryUIPreferences(): TemporaryUIPreferences = TemporaryUIPreferencesImpl(this)

    /**
     * Each callout maps to its own global key, so a dismissal applies to every location. The when
     * is exhaustive over the enum, so adding a callout fails to compile until both this and the
     * setter below handle it.
     */
    override fun getArmingCalloutDismissed(callout: ArmingCallout): Boolean = when (callout) {
        ArmingCallout.HOME -> getValue(UserPreferenceKey.armingCalloutHomeDismissed)
        ArmingCallout.COUNTDOWN -> getValue(UserPreferenceKey.armingCalloutCountdownDismissed)
        ArmingCallout.AWAY -> getValue(UserPreferenceKey.armingCalloutAwayDismissed)
        ArmingCallout.OFF -> getValue(UserPreferenceKey.armingCalloutOffDismissed)
        ArmingCallout.MONITORING_TUTORIAL -> getValue(UserPreferenceKey.monitoringTutorialDismissed)
        ArmingCallout.RECOMMENDED_SCHEDULES -> getValue(UserPreferenceKey.recommendedSchedulesDismissed)
    }

    override fun setArmingCalloutDismissed(callout: ArmingCallout, value: Boolean) {
        when (callout) {
            ArmingCallout.HOME -> setValue(UserPreferenceKey.armingCalloutHomeDismissed, value)
            ArmingCallout.COUNTDOWN -> setValue(UserPreferenceKey.armingCalloutCountdownDismissed, value)
            ArmingCallout.AWAY -> setValue(UserPreferenceKey.armingCalloutAwayDismissed, value)
            ArmingCallout.OFF -> setValue(UserPreferenceKey.armingCalloutOffDismissed, value)
            ArmingCallout.MONITORING_TUTORIAL -> setValue(UserPreferenceKey.monitoringTutorialDismissed, value)
            ArmingCallout.RECOMMENDED_SCHEDULES -> setValue(UserPreferenceKey.recommendedSchedulesDismissed, value)
        }
    }

    /**
     * Reads and writes the list in the given location's scope, so each location keeps its own
     * camera order.
     */
    override fun getCamerasReorderPreferences(locationId: String): List<String> =
        getValue(UserPreferenceKey.camerasReorderKey, locationId)

    override fun setCamerasReorderPreferences(locationId: String, list: List<String>) {
        setValue(UserPreferenceKey.camerasReorderKey, list, locationId)
    }

    override fun getOdmonOverviewSeen(locationId: String): Boolean =
        getValue(key = UserPreferenceKey.odmonOverviewSeenKey, locationId)

    override fun setOdmonOverviewSeen(locationId: String, value: Boolean) {
        setValue(key = UserPreferenceKey.odmonOverviewSeenKey, value, locationId)
    }

    /**
     * Only ever writes true; nothing here sets the flag back to false.
     */
    override fun setArmSystemForFirstTime(locationId: String) {
        setValue(key = UserPreferenceKey.armSystemForFirstTime, value = true, locationId)
    }

    override fun getArmSystemForFirstTime(locationId: String): Boolean =
        getValue(key = UserPreferenceKey.armSystemForFirstTime, locationId)

    override fun getOverviewV2Beta(): Boolean = getValue(UserPreferenceKey.overviewV2Beta)

    override fun setOverviewV2Beta(value: Boolean) {
        setValue(UserPreferenceKey.overviewV2Beta, value)
    }

    // Reads the stored value; if absent, falls back to the legacy key and migrates a found value.
    internal inline fun <reified T> getValue(key: UserPreferenceType.Global<T>): T {
        // A null location id selects the global scope of the platform store.
        val value = platformPreferences.getData(locationId = null)[key.key]

        return when {
            // A stored value of another type goes to the final else and returns the default; the
            // legacy key is not consulted then.
            value is T -> value
            value == null -> {
                // A global key's legacy key is derived from the platform's current location. With
                // no legacy key, the default is returned and nothing is written.
                val legacy = key.getLegacyKey(platformPreferences.currentLocationId) ?: return key.defaultValue
                val legacyValue = platformPreferences.getValueForLegacyKey(legacy)

                when {
                    legacyValue is T -> {
                        // Example: the store has no armingCalloutHomeDismissed and the legacy
                        // value is true. True is written to the global scope and returned, so the
                        // next read matches at the first branch. This code does not remove the
                        // legacy entry.
                        setValue(key, legacyValue)
                        legacyValue
                    }
                    else -> key.defaultValue
                }
            }
            else -> key.defaultValue
        }
    }

    /**
     * Same lookup order as the global variant, but both the store scope and the legacy key come
     * from the given locationId.
     */
    internal inline fun <reified T> getValue(key: UserPreferenceType.PerLocation<T>, locationId: String): T {
        val value = platformPreferences.getData(locationId)[key.key]

        return when {
            value is T -> value
            value == null -> {
                val legacy = key.getLegacyKey(locationId) ?: return key.defaultValue
                val legacyValue = platformPreferences.getValueForLegacyKey(legacy)

                when {
                    legacyValue is T -> {
                        setValue(key, legacyValue, locationId)
                        legacyValue
                    }
                    else -> key.defaultValue
                }
            }
            else -> key.defaultValue
        }
    }

    internal fun <T> setValue(key: UserPreferenceType.Global<T>, value: T) {
        // Writes go to the current store only, never to the legacy location.
        platformPreferences.setData(locationId = null, key.key, value)
    }

    internal fun <T> setValue(key: UserPreferenceType.PerLocation<T>, value: T, locationId: String) {
        platformPreferences.setData(locationId, key.key, value)
    }

    // Copies the value stored under the legacy key into the current store.
    internal inline fun <reified T> migrateValue(key: UserPreferenceType.Global<T>): T {
        val legacy = key.getLegacyKey(platformPreferences.currentLocationId) ?: return key.defaultValue
        val value = platformPreferences.getValueForLegacyKey(legacy)

        // Unlike getValue, this skips the current store and reads the legacy value directly. A
        // legacy value of the right type therefore overwrites whatever is currently stored. A
        // missing or mistyped value returns the default and writes nothing.
        return when {
            value is T -> {
                setValue(key, value)
                value
            }
            else -> key.defaultValue
        }
    }

    /**
     * Per-location form: the legacy key is built from the given locationId rather than the
     * platform's current location.
     */
    internal inline fun <reified T> migrateValue(key: UserPreferenceType.PerLocation<T>, locationId: String): T {
        val legacy = key.getLegacyKey(locationId) ?: return key.defaultValue
        val value = platformPreferences.getValueForLegacyKey(legacy)

        return when {
            value is T -> {
                setValue(key, value, locationId)
                value
            }
            else -> key.defaultValue
        }
    }
}
