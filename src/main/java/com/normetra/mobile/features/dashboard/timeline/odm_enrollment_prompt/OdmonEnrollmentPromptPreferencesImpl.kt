/*
 * Stores one boolean flag per location ID in SharedPreferences. Marking writes true, and reading
 * defaults to false, so a location that was never marked reads as not shown.
 */
package com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt

import android.content.SharedPreferences
import androidx.core.content.edit

class OdmonEnrollmentPromptPreferencesImpl(private val prefs: SharedPreferences) : OdmonEnrollmentPromptPreferences {
    override fun markOdmonEnrollmentTimelinePromptShown(locationID: String) {
        prefs.edit {
            putBoolean(getPreferenceKey(locationID), true)
        }
    }

    override fun getOdmonEnrollmentTimelinePromptShown(locationID: String): Boolean =
            prefs.getBoolean(getPreferenceKey(locationID), false)

    /**
     * Will generate key for each location ID.
     */
    private fun getPreferenceKey(locationID: String) = "${SHOWN_ODMON_ENROLLMENT_TIMELINE_PROMPT}_$locationID"

    companion object {
        /**
         * Keys take the form prefix, underscore, location ID; for example, "abc" becomes
         * "SHOWN_ODMON_ENROLLMENT_PANEL_abc". Changing this prefix would orphan flags that are
         * already stored.
         */
        private const val SHOWN_ODMON_ENROLLMENT_TIMELINE_PROMPT = "SHOWN_ODMON_ENROLLMENT_PANEL"
    }
}
