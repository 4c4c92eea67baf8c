/*
 * Reads values from an older SharedPreferences file by legacy key, choosing the value type from
 * which key was asked for.
 */
package com.normetra.mobile.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Access to the legacy user action preferences
 *
 * Reads values that are still stored there under their legacy keys.
 */
class LegacyPreferences(appContext: Context, userActionPreferences: String) {
    private val userActionPrefs: SharedPreferences =
        appContext.getSharedPreferences(userActionPreferences, Context.MODE_PRIVATE)

    @Suppress("JSDeprecatedSymbols")
    fun get(
        key: String,
        locationId: String?,
    ): Any? = when {
        // The five arming and tutorial flags are matched exactly against their legacy keys for the
        // given location id. They are read as booleans that default to false.
        key == UserPreferenceKey.armingCalloutCountdownDismissed.getLegacyKey(locationId) ||
            key == UserPreferenceKey.armingCalloutHomeDismissed.getLegacyKey(locationId) ||
            key == UserPreferenceKey.armingCalloutOffDismissed.getLegacyKey(locationId) ||
            key == UserPreferenceKey.armingCalloutAwayDismissed.getLegacyKey(locationId) ||
            key == UserPreferenceKey.monitoringTutorialDismissed.getLegacyKey(locationId)
        -> userActionPrefs.getBoolean(key, false)
        // Counter keys match by prefix, so any card suffix after the prefix reads as an Int
        // defaulting to 0. Any key matching no branch returns null.
        key.startsWith("onboarding_prompt_session_count") ||
            key.startsWith("onboarding_prompt_dismiss_count")
        -> userActionPrefs.getInt(key, 0)
        key.startsWith("onboarding_prompt_dismiss_time_stamp") -> userActionPrefs.getLong(key, 0)
        else -> null
    }
}
