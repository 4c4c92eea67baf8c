package com.normetra.mobile.data.models.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.normetra.mobile.R
import com.normetra.mobile.receivers.WorkManagerReceiver
import com.normetra.mobile.utils.getFlags

/**
 * Adds a snooze button that broadcasts to WorkManagerReceiver with the camera, sid, duration and
 * notification id.
 */
private fun NotificationCompat.Builder.addSnoozeAction(
    context: Context,
    cameraUuid: String,
    sid: String,
    duration: Long,
    notificationId: Int
) {
    val snoozeIntent = Intent(context, WorkManagerReceiver::class.java).apply {
        action = "MOTION_EVENT_SNOOZE_ACTION"
        putExtra("MOTION_EVENT_SNOOZE_CAMERA_UUID", cameraUuid)
        putExtra("MOTION_EVENT_SNOOZE_SID", sid)
        putExtra("MOTION_EVENT_SNOOZE_DURATION", duration)
        putExtra("NOTIFICATION_ID", notificationId)
    }

    // Gives each duration its own pending intent per notification, e.g. id 7 with 30 minutes gives
    // 7030; durations of 1000 or more overlap the next id.
    val requestCode = notificationId * 1000 + duration.toInt()

    val pendingSnoozeIntent = PendingIntent.getBroadcast(
        context, requestCode, snoozeIntent, getFlags(
            true,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    )

    // Label pluralised by duration, e.g. 1 versus 30.
    addAction(
        0, // no icon specified
        context.resources.getQuantityString(
            R.plurals.motion_event_notification_action_label,
            duration.toInt(),
            duration
        ),
        pendingSnoozeIntent
    )
}
