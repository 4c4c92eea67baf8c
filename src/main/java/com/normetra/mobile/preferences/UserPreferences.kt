package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.ArmingCallout

/**
 * Location-scoped preferences take the location id, so the same setting is kept separately for
 * each location.
 */
interface UserPreferences {
    fun checklistPreferences(locationId: String): ChecklistPreferences
    fun onboardingCardPreferences(locationId: String): OnboardingCardPreferences
    fun temporaryUIPreferences(): TemporaryUIPreferences

    var overviewV2Beta: Boolean

    fun setArmSystemForFirstTime(locationId: String)
    fun getArmSystemForFirstTime(locationId: String): Boolean

    fun getArmingCalloutDismissed(callout: ArmingCallout): Boolean

    fun setArmingCalloutDismissed(callout: ArmingCallout, value: Boolean)

    fun getCamerasReorderPreferences(locationId: String): List<String>

    /**
     * The list holds camera identifiers in the user's chosen display order.
     */
    fun setCamerasReorderPreferences(locationId: String, list: List<String>)

    fun setOdmonOverviewSeen(locationId: String, value: Boolean)
    fun getOdmonOverviewSeen(locationId: String): Boolean
}
