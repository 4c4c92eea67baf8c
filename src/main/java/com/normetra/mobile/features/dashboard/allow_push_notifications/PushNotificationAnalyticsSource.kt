/*
 * Names where push-notification analytics events come from; value is the string sent as the source
 * attribute.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

internal enum class PushNotificationAnalyticsSource(val value: String) {
    Dashboard("dashboard"),
    Setup("setup")
}
