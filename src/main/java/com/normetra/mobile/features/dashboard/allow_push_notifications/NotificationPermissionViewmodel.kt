/*
 * Stores in SharedPreferences whether the onboarding notification rationale was shown, and
 * forwards permission and explanation events to PushNotificationAnalytics.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel

class NotificationPermissionViewmodel(
    private val sharedPreferences: SharedPreferences,
    private val analytics: PushNotificationAnalytics
) : ViewModel() {
    /**
     * The androidx edit extension commits asynchronously by default. Its key differs from the one
     * AllowPushNotificationsViewModel writes, so the two flags are tracked separately.
     */
    fun rationaleDisplayed() = sharedPreferences.edit {
        putBoolean("push_notification_onboarding_permissions_shown", true)
    }

    fun logPermissionGranted() {
        analytics.notificationPermissionGranted()
    }

    fun logPermissionDenied() {
        analytics.notificationPermissionDenied()
    }

    fun logExplanationViewed() {
        analytics.notificationExplanationViewed()
    }

    fun logExplanationAccepted() {
        analytics.notificationExplanationAccepted()
    }

    fun logExplanationDeclined() {
        analytics.notificationExplanationDeclined()
    }

    /**
     * Returns false until rationaleDisplayed has run against these preferences.
     */
    fun wasRationaleDisplayed() = sharedPreferences
        .getBoolean("push_notification_onboarding_permissions_shown", false)

    companion object {
        const val NOTIFICATION_PERMISSION_CONTENTFUL_ID = "2RnjK3NzHjR5JYHZ1TfQrQ"
    }
}
