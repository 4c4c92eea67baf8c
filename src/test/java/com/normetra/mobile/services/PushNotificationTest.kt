package com.normetra.mobile.services

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.normetra.mobile.StartTest
import com.normetra.mobile.utils.ReminderPushNotificationUtility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A data message as the backend sends it (its keys: subject, body, isCritical, sid, eventId), delivered as the
 * Firebase library delivers it: to the service that the manifest registers for its messaging event, whose
 * handleIntent hands it to SSFirebaseMessagingService.onMessageReceived. The critical alert posts its notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class PushNotificationTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aCriticalAlertWithTheBackendsKeysPostsItsNotification() {
        val registered = app.packageManager.resolveService(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!.serviceInfo
        val message = Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, registered.name)
            .putExtra("google.message_id", "m-1").putExtra("subject", "Alarm").putExtra("body", "Front Door opened")
            .putExtra("isCritical", "true").putExtra("sid", "3001").putExtra("eventId", "77")
        val service = Robolectric.buildService(Class.forName(registered.name).asSubclass(Service::class.java), message)
            .create().get() as FirebaseMessagingService
        service.handleIntent(message)
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Alarm", posted.extras.getString("android.title"))
        assertEquals("Front Door opened", posted.extras.getString("android.text"))
    }

    // Each system's arrival button keeps its own sid when the next system's arrival is posted
    @Test
    fun arrivalButtonsOfConsecutiveSystemsKeepTheirSid() {
        ReminderPushNotificationUtility.generateGeofenceArrivingNotification(app, "1", "Home")
        ReminderPushNotificationUtility.generateGeofenceArrivingNotification(app, "2", "Cabin")
        val first = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(33335)
        assertEquals("1", shadowOf(first.actions[0].actionIntent).savedIntent.getStringExtra("extra_sid"))
    }
}
