/*
 * Declares per-location storage for whether the Odmon enrollment timeline prompt was shown.
 */
package com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt

interface OdmonEnrollmentPromptPreferences {

    fun markOdmonEnrollmentTimelinePromptShown(locationID: String)

    fun getOdmonEnrollmentTimelinePromptShown(locationID: String): Boolean
}
