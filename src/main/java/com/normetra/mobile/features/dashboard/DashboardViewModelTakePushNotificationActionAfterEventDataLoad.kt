/*
 * Turns a push notification into dashboard UI events once its event data can be loaded. It checks
 * that the notification belongs to the current user, switches the sid to the push's location,
 * resolves the event and then picks one destination: the Overview tab during an active alarm, the
 * timeline event plus its recording, the Cameras tab and live view while the clip is still fresh,
 * or else the timeline event. PushNotificationHandled is appended at the end, or early when the
 * push is not for this user; the other early returns append no event.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.models.extensions.getAlarmState
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.models.notifications.PushNotificationData
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import java.time.Instant
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import timber.log.Timber

// Routes a push notification to the alarm overview, a camera recording, the camera live view
// or the timeline event, depending on the event it refers to
private suspend fun DashboardViewModel.takePushNotificationActionAfterEventDataLoad(pushNotificationData: PushNotificationData?) {
    if (pushNotificationData == null) {
        return
    }
    val userId = userAccountRepository.userAccountFlow.firstOrNull()?.id
    if (userId == null) {
        return
    }
    // check if we should handle the notification
    val shouldHandlePushNotification = shouldHandlePushNotification(userId, pushNotificationData)
    if (!shouldHandlePushNotification) {
        _events.update { it + DashboardUiEvent.PushNotificationHandled }
        return
    }

    // Update sid for the event location that push is coming from
    val locationDetails = getCurrentLocationDetails() ?: return
    // The sid is only switched when the push names a location other than the one currently shown.
    if (pushNotificationData.accountSid != null && locationDetails.location.locationId != pushNotificationData.accountSid) {
        sidRepository.updateSid(pushNotificationData.accountSid)
    }

    // For older pushes that ask for a timeline scan, look for the event closest to the push time
    val eventId = pushNotificationData.eventId
    // The closest-event lookup by camera and timestamp is used only when eventId is 1, a timeline
    // scan is requested and the push is over 60 seconds old; in that case a missing cameraUuid
    // ends handling with no event appended.
    val event = if ((eventId == 1L) && pushNotificationData.shouldScanTimeline &&
        pushNotificationData.timestamp < Instant.now().minusSeconds(60).epochSecond) {
        val cameraUuid = pushNotificationData.cameraUuid ?: return
        eventsRepository.findClosestEvent(cameraUuid, pushNotificationData.timestamp)
    } else {
        getPushEvent(eventId)
    }

    val currentTimeInSeconds = System.currentTimeMillis() / 1000

    if (event == null) {
        crashlyticsRepository.log(IllegalStateException("Push notification event not found"))
        return
    } else {

        if (event.eventType == EventType.ALARM && getCurrentLocationDetails().getAlarmState() == AlarmState.ALARM) {
            _events.update { it + DashboardUiEvent.SetCurrentPage(DashboardTabType.Overview) }
        } else if (notificationShouldLaunchOdmonRecording(pushNotificationData, event)) {
            _events.update { it + DashboardUiEvent.ViewTimelineEvent(event) }
            val recordingClipUuid = getPushNotificationClipUuid(pushNotificationData, event)
            _events.update { it + DashboardUiEvent.ViewCameraRecording(recordingClipUuid, event) }
        } else {
            // Example: a doorbell press at timestamp 1000 with timeTillLiveGoesStale 30, handled
            // at 1010, leaves 20 seconds. Other events use the video's maxPostRoll instead, and an
            // event with no clips gets -1, which sends it to the timeline.
            val secondsUntilLiveGoesStale: Long =
                if (event.eventType == EventType.DOORBELL_PRESS) {
                    (event.timestamp + pushNotificationData.timeTillLiveGoesStale) - currentTimeInSeconds
                } else {
                    if (event.video.size > 0) {
                        (event.timestamp + event.video.maxPostRoll) - currentTimeInSeconds
                    } else {
                        -1
                    }
                }

            Timber.v("Push notification event launched with %ds to clip availability", secondsUntilLiveGoesStale)

            val clipsSize = event.video.size
            val pushInitiatedByCameraUuid = pushNotificationData.initiatedByCamera
            // Live view needs time left and either an initiating camera or exactly one clip; two
            // clips with no initiating camera fall through to the timeline.
            if (secondsUntilLiveGoesStale > 0 && (pushInitiatedByCameraUuid.isNullOrEmpty().not() || clipsSize == 1)) {
                _events.update { it + DashboardUiEvent.SetCurrentPage(DashboardTabType.Cameras) }

                // The initiating camera wins; an empty uuid is treated as absent and falls back to
                // the single clip's uuid.
                val cameraUuid = when {
                    pushInitiatedByCameraUuid.isNullOrEmpty() -> null
                    else -> pushInitiatedByCameraUuid
                } ?: if (clipsSize == 1) event.video.clips[0].uuid else null

                if (cameraUuid != null) {
                    _events.update { it + DashboardUiEvent.ViewCameraLiveView(cameraUuid) }
                }
            } else {
                Timber.v("Push action going to timeline")
                _events.update { it + DashboardUiEvent.ViewTimelineEvent(event) }
            }
        }
    }
    // Appended after whichever destination was chosen, so the handled event always follows the
    // navigation events.
    _events.update { it + DashboardUiEvent.PushNotificationHandled }
}
