/*
 * Posts an alarm-category notification for a critical-alert push message, first forcing the device
 * to be audible when it can. The FCM message is wrapped in a DataPushNotificationObject, whose
 * sid, critical flag, subject, body and notification id feed the tap intent and the notification.
 * When the app holds Do Not Disturb policy access, the interruption filter, ringer mode and alarm
 * and ring volumes are raised before posting; otherwise a debug log records the missing access and
 * the notification is posted anyway.
 */
package com.normetra.mobile.data.models.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.RemoteMessage
import com.normetra.mobile.R
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.dashboard.DashboardTabType
import com.normetra.mobile.utils.getFlags

import timber.log.Timber

fun criticalAlertsNotification(context: Context, message: RemoteMessage) {
    val notificationObject = DataPushNotificationObject(message)
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Changing the interruption filter needs notification policy access; the platform throws a
    // SecurityException when it is called without that access.
    if (notificationManager.isNotificationPolicyAccessGranted) {
        // INTERRUPTION_FILTER_ALL lets every notification through, which turns Do Not Disturb off.
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL
        // Alarm and ring streams are set to their maximum; flag 0 shows no volume UI and plays no
        // feedback sound.
        audioManager.setStreamVolume(
            AudioManager.STREAM_ALARM,
            audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM),
            0
        )
        audioManager.setStreamVolume(
            AudioManager.STREAM_RING,
            audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
            0
        )
    } else {
        Timber.d("FCM No dnd setting access")
    }

    Timber.d("FCM ringerMode: ${audioManager.ringerMode}, DND access: ${notificationManager.isNotificationPolicyAccessGranted}")

    val intent = DashboardActivity.createAndGoToPage(context, DashboardTabType.Overview)

    intent.putExtra(context.getString(R.string.EXTRA_SID), notificationObject.sid)
    intent.putExtra(
        context.getString(R.string.EXTRA_NOTIFICATION_IS_CRITICAL),
        notificationObject.isCritical
    )

    // Request code 0 with FLAG_UPDATE_CURRENT means each new critical alert overwrites the extras
    // of the earlier pending intent for the same dashboard intent, so tapping an older alert opens
    // with the newest sid.
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        intent,
        getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT)
    )

    val notification = NotificationCompat.Builder(
        context,
        context.getString(R.string.notification_channel_alarm_id)
    )
        .setDefaults(Notification.DEFAULT_ALL)
        .setSmallIcon(R.drawable.ic_normetra_logo_notification)
        .setColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_blue_trusted))
        .setStyle(
            NotificationCompat.BigTextStyle().bigText(notificationObject.body)
        )
        .setContentTitle(notificationObject.subject)
        .setContentText(notificationObject.body)
        .setCategory(NotificationCompat.CATEGORY_ALARM)
        .setPriority(
            NotificationCompat.PRIORITY_HIGH
        )
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .build()
    // Posting under an id already shown replaces that notification instead of adding a second one.
    notificationManager.notify(notificationObject.notificationId, notification)
}
