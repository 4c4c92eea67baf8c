/*
 * Serializable key whose type names the nested push-notification navigation graph.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object AllowPushNotificationsNavGraph : NavKey
