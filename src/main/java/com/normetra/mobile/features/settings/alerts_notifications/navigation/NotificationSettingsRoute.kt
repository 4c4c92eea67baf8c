/*
 * A serializable Navigation 3 key whose only field picks which notification settings variant to
 * open.
 */
package com.normetra.mobile.features.settings.alerts_notifications.navigation

import androidx.navigation3.runtime.NavKey

import kotlinx.serialization.Serializable

@Serializable
data class NotificationSettingsRoute(
    val type: NotificationSettingsRouteType
) : NavKey
