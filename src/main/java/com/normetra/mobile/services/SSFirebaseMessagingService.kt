/*
 * Receives Firebase Cloud Messaging callbacks, forwarding refreshed tokens to the push repository
 * and turning data messages into local notifications. Braze gets first refusal; remaining messages
 * that carry a subject or body are routed, in priority order, to arming reminders, motion events
 * or critical alerts. Motion events fetch an optional thumbnail on a Koin-provided coroutine scope
 * before posting.
 */
package com.normetra.mobile.services

import androidx.core.app.NotificationManagerCompat
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.notifications.DataPushNotificationObject
import com.normetra.mobile.data.models.notifications.DataPushNotificationType
import com.normetra.mobile.data.models.notifications.PushNotificationData
import com.normetra.mobile.data.models.notifications.criticalAlertsNotification
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.utils.ReminderPushNotificationUtility
import com.normetra.mobile.utils.getAuth0Manager
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import timber.log.Timber

class SSFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Resolved lazily from Koin on first use, so Koin must be started before a token arrives.
     */
    private val repository: PushNotificationsRepository by inject()

    /**
     * Passes a refreshed FCM token on to the repository.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Timber.d("Refreshed Firebase Token")

        // The update runs after onNewToken returns; the new scope is not kept, so nothing here
        // cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            repository.updateToken(newToken)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {

        // Braze returns true for messages it handles itself; those skip local routing and the FCM
        // logging below.
        if(BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, message)) {
            Timber.d("Braze Push Notification received... ${message.data}")
            return
        }

        val from = message.from
        val data = message.data

        // Messages lacking both subject and body show nothing but are still logged. Otherwise the
        // first matching check wins, so a message matching both reminder and motion is treated as
        // a reminder.
        if (!hasEmptyBodyAndSubject(data)) {
            if (DataPushNotificationObject.isReminderEvent(this, data)) {
                handleReminderData(message)
            } else if (PushNotificationData.isMotionEvent(this, data)) {
                handleMotionEvent(message)
            } else if (DataPushNotificationObject.isCriticalEvent(this, data)) {
                criticalAlertsNotification(this, message)
            }
        }

        Timber.d("FCM Message Id: " + message.messageId)
        Timber.d("FCM Message From: $from")
        Timber.d("FCM Notification Message: " + message.notification)
        Timber.d("FCM Data Message: $data")
    }

    /**
     * True only when both are missing or empty; subject "" with body "Door open" gives false.
     */
    private fun hasEmptyBodyAndSubject(data: Map<String, String>): Boolean {
        val subject = data[getString(R.string.EXTRA_SUBJECT)]
        val body = data[getString(R.string.EXTRA_BODY)]
        return (subject.isNullOrEmpty() && body.isNullOrEmpty())
    }

    private fun handleReminderData(message: RemoteMessage) {
        val dataObject = DataPushNotificationObject(message)
        // Only arming reminders produce a notification; other types and a missing type are
        // dropped.
        if (dataObject.type != null && DataPushNotificationType.arming == dataObject.type) {
            ReminderPushNotificationUtility.generateArmingReminderNotification(
                applicationContext,
                dataObject
            )
        }
    }

    private fun handleMotionEvent(message: RemoteMessage) {
        val pushNotificationData = PushNotificationData.parse(this, message)
        val coroutineScope = get<CoroutineScope>(qualifier = KOIN_COROUTINE_SCOPE)
        val notificationManager = NotificationManagerCompat.from(this)
        val mediaStreamRepository: MediaStreamRepository = get<MediaStreamRepository>()
        val authManager = getAuth0Manager()

        coroutineScope.launch {
            val displayWidth = resources.displayMetrics.widthPixels
            // For a 1080-pixel-wide display "{&width}" becomes "&width=1080"; a 2560-pixel display
            // is capped at 1920. URLs without the placeholder pass unchanged.
            val desiredWidth = min(displayWidth, THUMBNAIL_MAX_WIDTH)
            // request a thumbnail no wider than the device display, capped at THUMBNAIL_MAX_WIDTH
            val thumbnailUrl = pushNotificationData.imageUrl?.replace("{&width}", "&width=$desiredWidth")

            // Downloads only with an image URL and valid credentials; otherwise, or on failure,
            // the notification has no image.
            val bitmapImage =
                if (thumbnailUrl != null && authManager.hasValidCredentials()) {
                    try {
                        mediaStreamRepository.downloadBitmap(thumbnailUrl, pushNotificationData.timestamp)
                    } catch (e: Throwable) {
                        // Cancellation is rethrown so the scope can stop; other throwables are
                        // swallowed.
                        if (e is CancellationException) throw e
                        Timber.d("could not download thumbnail $e")
                        null
                    }
                } else {
                    null
                }

            val notification = pushNotificationData.toNotification(
                context = applicationContext,
                shortSnoozeDuration = MOTION_EVENT_SNOOZE_SHORT_DURATION.inWholeMinutes,
                longSnoozeDuration = MOTION_EVENT_SNOOZE_LONG_DURATION.inWholeMinutes,
                thumbnail = bitmapImage
            )

            // Reusing the parsed id makes a later message with the same id replace this
            // notification.
            notificationManager.notify(pushNotificationData.notificationId, notification)

            Analytics.logEvent(AnalyticsEvent.CameraMotion_Snooze_Viewed)
        }
    }
}
