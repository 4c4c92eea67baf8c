/*
 * Sends each push-notification analytics call as an event tagged with where it was raised and,
 * when known, the current location's plan id. Every public method funnels into sendEvent.
 * sendEvent does its work in a coroutine on the injected external scope, so callers return at
 * once.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.AnalyticsEvent.Notification_Explanation_Accepted
import com.normetra.mobile.analytics.AnalyticsEvent.Notification_Explanation_Declined
import com.normetra.mobile.analytics.AnalyticsEvent.Notification_Explanation_Viewed
import com.normetra.mobile.analytics.AnalyticsEvent.Notification_Permission_Denied
import com.normetra.mobile.analytics.AnalyticsEvent.Notification_Permission_Granted
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

internal class PushNotificationAnalyticsImpl(
    private val analytics: AnalyticsRepository,
    private val source: PushNotificationAnalyticsSource,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val externalScope: CoroutineScope
) : PushNotificationAnalytics {
    override fun notificationExplanationViewed() {
        sendEvent(Notification_Explanation_Viewed)
    }

    override fun notificationExplanationAccepted() {
        sendEvent(Notification_Explanation_Accepted)
    }

    override fun notificationExplanationDeclined() {
        sendEvent(Notification_Explanation_Declined)
    }

    override fun notificationPermissionDenied() {
        sendEvent(Notification_Permission_Denied)
    }

    override fun notificationPermissionGranted() {
        sendEvent(Notification_Permission_Granted)
    }

    private fun sendEvent(event: AnalyticsEvent) {
        externalScope.launch {
            // firstOrNull suspends until the location flow emits once, or returns null if the flow
            // completes empty. The plan id therefore reflects the location at send time.
            val details = locationDetailsRepository.currentLocationFlow.firstOrNull()
            // Example: with source Dashboard and no plan id, only "source" to "dashboard" is sent.
            // With a plan id, "M2" is added as a second pair.
            analytics.send(
                event,
                // The plan id is only sent when it is known
                *listOfNotNull(
                    "source" to source.value,
                    ("M2" to details?.location?.capabilityPlanId).takeIf { it.second != null }
                ).toTypedArray()
            )
        }
    }
}
