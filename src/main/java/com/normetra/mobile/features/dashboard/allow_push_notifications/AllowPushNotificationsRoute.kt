/*
 * Serializable route type for the screen that starts the push-notification graph.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

import kotlinx.serialization.Serializable

@Serializable
object AllowPushNotificationsRoute
