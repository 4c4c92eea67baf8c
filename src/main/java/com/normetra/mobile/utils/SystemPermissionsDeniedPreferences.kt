/*
 * Stores one flag per permission in SharedPreferences. Each mark call writes true under that
 * permission's key. Each query reads the same key and defaults to false, so a permission never
 * marked reads as not denied. No method here resets a flag, so once a flag is set it stays true.
 */
package com.normetra.mobile.utils

import android.content.SharedPreferences
import androidx.core.content.edit

/** Remembers which system permissions the user has already denied, so a screen can send them to settings instead. */
interface SystemPermissionsDeniedPreferences {
    fun markLocationPermissionDenied()
    fun locationPermissionPreviouslyDenied(): Boolean
    fun markBackgroundLocationDenied()
    fun backgroundLocationPreviouslyDenied(): Boolean
    fun markPushNotificationsDenied()
    fun pushNotificationsPreviouslyDenied(): Boolean
}

class SystemPermissionsDeniedPreferencesImpl(
    private val sharedPreferences: SharedPreferences,
) : SystemPermissionsDeniedPreferences {

    override fun markLocationPermissionDenied() = mark(KEY_LOCATION)
    override fun locationPermissionPreviouslyDenied() = sharedPreferences.getBoolean(KEY_LOCATION, false)
    override fun markBackgroundLocationDenied() = mark(KEY_BACKGROUND_LOCATION)
    override fun backgroundLocationPreviouslyDenied() = sharedPreferences.getBoolean(KEY_BACKGROUND_LOCATION, false)
    override fun markPushNotificationsDenied() = mark(KEY_PUSH_NOTIFICATIONS)
    override fun pushNotificationsPreviouslyDenied() = sharedPreferences.getBoolean(KEY_PUSH_NOTIFICATIONS, false)

    /**
     * edit's default mode applies the change asynchronously. The in-memory value updates at once,
     * so a query made right after the mark already sees true.
     */
    private fun mark(key: String) = sharedPreferences.edit { putBoolean(key, true) }

    private companion object {
        /**
         * These keys are the persisted names. Renaming one would make previously stored denials
         * read as false.
         */
        const val KEY_LOCATION = "location_permission_previously_denied"
        const val KEY_BACKGROUND_LOCATION = "background_location_permission_previously_denied"
        const val KEY_PUSH_NOTIFICATIONS = "push_notifications_permission_previously_denied"
    }
}
