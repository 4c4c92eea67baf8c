/*
 * Names the preferences database and its user and location collections, and declares the contract
 * for reading and writing user preferences. Calls that take a location id are scoped to that
 * location. Onboarding cards, checklists and temporary UI are handed off to their own preference
 * objects.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.ArmingCallout

/**
 * The database name for all preferences
 */
const val DATABASE_NAME = "preferences"
const val USER_COLLECTION = "users"
const val LOCATION_COLLECTION = "locations"

interface UserPreferences {
    fun onboardingCardPreferences(locationId: String): OnboardingCardPreferences

    fun checklistPreferences(locationId: String): ChecklistPreferences

    fun temporaryUIPreferences(): TemporaryUIPreferences

    fun getArmingCalloutDismissed(callout: ArmingCallout): Boolean

    fun setArmingCalloutDismissed(callout: ArmingCallout, value: Boolean)

    fun getCamerasReorderPreferences(locationId: String): List<String>

    fun setCamerasReorderPreferences(locationId: String, list: List<String>)

    fun getOdmonOverviewSeen(locationId: String): Boolean

    fun setOdmonOverviewSeen(locationId: String, value: Boolean)

    /**
     * This setter takes no value, unlike the other setters here.
     */
    fun setArmSystemForFirstTime(locationId: String)

    fun getArmSystemForFirstTime(locationId: String): Boolean

    fun getOverviewV2Beta(): Boolean

    fun setOverviewV2Beta(value: Boolean)
}
