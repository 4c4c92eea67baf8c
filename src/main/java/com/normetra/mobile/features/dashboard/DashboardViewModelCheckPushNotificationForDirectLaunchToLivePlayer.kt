package com.normetra.mobile.features.dashboard

import android.text.TextUtils
import com.normetra.mobile.data.models.notifications.PushNotificationData
import com.normetra.mobile.network.yodaservice.enums.EventCid
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

// Launches the camera live view directly for a doorbell press or camera motion push notification
// whose live view has not gone stale yet
private suspend fun DashboardViewModel.checkPushNotificationForDirectLaunchToLivePlayer(pushNotificationData: PushNotificationData?) {
    if (pushNotificationData == null) {
        return
    }
    // Without a signed-in user the push is left unhandled and no event is emitted.
    val userId = userAccountRepository.userAccountFlow.firstOrNull()?.id
    if (userId == null)
        return
    // check if we should handle the notification
    if (shouldHandlePushNotification(userId, pushNotificationData).not()) {
        // Declined pushes are still marked handled, while a stale or non-camera push emits nothing
        // here.
        _events.update { it + DashboardUiEvent.PushNotificationHandled }
        return
    }
    if (pushNotificationData.eventCid == EventCid.DOORBELL_PRESS.value.toLong() || pushNotificationData.eventCid == EventCid.CAMERA_MOTION_DETECTED.value.toLong()) {
        // Times are in epoch seconds, so a push stamped 1000 with 30 seconds till stale, read at
        // 1020, leaves 10 seconds and still opens live view.
        val currentTimeInSeconds = System.currentTimeMillis() / 1000
        val timeTillExpires = pushNotificationData.timeTillLiveGoesStale
        val secondsUntilLiveGoesStale = (pushNotificationData.timestamp + timeTillExpires) - currentTimeInSeconds
        if (secondsUntilLiveGoesStale > 0) {
            val accountSid = pushNotificationData.accountSid
            if (TextUtils.isEmpty(accountSid).not()) {
                // The sid is switched before the live view event is emitted so the live view opens
                // against the location the push came from.
                sidRepository.updateSid(accountSid)
            }
            // signify that we have handled the notification
            _events.update {
                it + DashboardUiEvent.PushNotificationHandled + DashboardUiEvent.ViewCameraLiveViewWithPushData(pushNotificationData)
            }
        }
    }
}
