package com.normetra.mobile.features.dashboard.allow_push_notifications

/**
 * Each method fires one event; implementations may send it asynchronously, so callers see no
 * completion or failure.
 */
interface PushNotificationAnalytics {
    /** The notification explanation was shown. */
    fun notificationExplanationViewed()

    /** The user accepted the notification explanation. */
    fun notificationExplanationAccepted()

    /** The user declined the notification explanation. */
    fun notificationExplanationDeclined()

    /** The user denied the notification permission. */
    fun notificationPermissionDenied()

    /** The user granted the notification permission. */
    fun notificationPermissionGranted()
}
