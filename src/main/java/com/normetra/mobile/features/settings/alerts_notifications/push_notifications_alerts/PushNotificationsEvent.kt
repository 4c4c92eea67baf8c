/*
 * One-off outcomes of loading and saving push notification settings, carried in the screen state's
 * events list.
 */
package com.normetra.mobile.features.settings.alerts_notifications.push_notifications_alerts

sealed class PushNotificationsEvent {

    data class DataLoadFailure(
        val throwable: Throwable
    ) : PushNotificationsEvent()

    object SaveFailure : PushNotificationsEvent()
    object SaveSuccess : PushNotificationsEvent()
}
