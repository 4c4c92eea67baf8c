/*
 * Two serializable values that NotificationSettingsRoute carries to select its notification
 * settings destination.
 */
package com.normetra.mobile.features.settings.alerts_notifications.navigation

import kotlinx.serialization.Serializable

@Serializable
enum class NotificationSettingsRouteType {
    APP_SETTINGS,
    SYSTEM_SETTING,
}
