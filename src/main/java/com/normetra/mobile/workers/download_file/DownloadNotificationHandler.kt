/*
 * Shows the notifications for one download, posting every one under the id given at construction,
 * so each later call replaces the earlier notification instead of adding another. Each display
 * method starts from a fresh builder from getBuilder on the download channel, sets the stage's
 * title, text, icon and progress bar, and hands the result to displayNotification. The starting
 * and in-progress notifications are ongoing. The error notification adds a retry action that
 * broadcasts the download's details to WorkManagerReceiver. The success notification opens the
 * saved file in an external viewer, using the handler's mimeType.
 */
package com.normetra.mobile.workers.download_file

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.normetra.mobile.R
import com.normetra.mobile.receivers.WorkManagerReceiver
import com.normetra.mobile.utils.getFlags

/**
 * DownloadNotificationHandler displays NotificationCompat.Builder notifications to the user.
 */
class DownloadNotificationHandler(
    private val context: Context,
    private val id: Int,
    private val mimeType: String
) {
    /**
     * Obtained once and reused by every display call in this handler.
     */
    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    /**
     * Has no progress bar. Being ongoing, the user cannot swipe it away while it is showing.
     */
    fun displayStartingNotification(fileName: String) {
        val builder: NotificationCompat.Builder = getBuilder()
        builder.setContentTitle(context.getString(R.string.download_notification_title_started))
            .setContentText(fileName)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setOngoing(true)

        val notification = builder.build()
        displayNotification(notification)
    }

    /**
     * setProgress(0, 0, true) draws an indeterminate bar, because no byte counts are passed in
     * here.
     */
    fun displayInProgressNotification(fileName: String) {
        val builder: NotificationCompat.Builder = getBuilder()
        builder.setContentTitle(context.getString(R.string.download_notification_title_in_progress))
            .setContentText(fileName)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_blue_base))
            .setProgress(0, 0, true)
            .setOngoing(true)

        val notification = builder.build()
        displayNotification(notification)
    }

    /**
     * The retry action's broadcast carries the url, camera name and timestamp, with
     * retrying_download set to true. It uses the same id as both the request_id extra and the
     * pending intent's request code, so different downloads get separate retry intents.
     */
    fun displayErrorNotification(url: String, cameraName: String?, videoTimestamp: Long) {
        val builder: NotificationCompat.Builder = getBuilder()

        val intent = Intent(context, WorkManagerReceiver::class.java)
        intent.action = "DOWNLOAD_MEDIA_FILE_WORKER_ACTION"
        intent.putExtra("request_id", id)
        intent.putExtra("retrying_download", true)
        intent.putExtra("url", url)
        intent.putExtra("camera_name", cameraName)
        intent.putExtra("video_timestamp", videoTimestamp)
        // FLAG_CANCEL_CURRENT discards any earlier pending intent with this download's request code,
        // so the retry always carries this call's extras rather than stale ones.
        val pendingIntent =
            PendingIntent.getBroadcast(context, id, intent, getFlags(true, PendingIntent.FLAG_CANCEL_CURRENT))

        // This notification is not ongoing, so the user can dismiss it. setProgress(0, 0, false)
        // clears the bar left by the in-progress notification that this one replaces.
        builder.setSubText(context.getString(R.string.download_notification_subtext))
            .setContentTitle(context.getString(R.string.download_notification_title_failed))
            .setContentText(context.getString(R.string.download_notification_message_failed))
            .setColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_red_base))
            // Set up notification defaults (lights + vibrate + notification sound)
            .setDefaults(Notification.DEFAULT_ALL)
            .setProgress(0, 0, false)
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .addAction(
                android.R.drawable.stat_sys_download_done,
                context.getString(R.string.download_notification_action_label_retry),
                pendingIntent
            )

        val notification = builder.build()
        displayNotification(notification)
    }

    /**
     * Tapping this notification opens the file at uri. Because of getBuilder's auto-cancel, the
     * tap also dismisses it.
     */
    fun displaySuccessNotification(fileName: String, uri: Uri) {
        val builder: NotificationCompat.Builder = getBuilder()
        // Decodes the launcher icon into a bitmap on every call, to use as the large icon.
        val largeIconBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_normetra_launcher)
        builder.setSubText(context.getString(R.string.download_notification_subtext))
            .setContentTitle(context.getString(R.string.download_notification_title_success))
            .setContentText(fileName) // Set up notification defaults (lights + vibrate + notification sound)
            .setDefaults(Notification.DEFAULT_ALL)
            .setProgress(0, 0, false)
            .setLargeIcon(largeIconBitmap)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)

        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            0,
            playVideoIntent(uri),
            getFlags(true)
        )
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        displayNotification(notification)
    }

    /**
     * The channel id comes from a string resource. setAutoCancel(true) makes a tap on the
     * notification remove it.
     */
    private fun getBuilder(): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(
            context,
            context.getString(R.string.notification_channel_download_id)
        )
        return builder.setAutoCancel(true)
    }

    private fun displayNotification(notification: Notification) {
        // Reusing the same id replaces whatever this download last showed.
        notificationManager.notify(id, notification)
    }

    /**
     * Builds a view intent for the downloaded file. It is used only by the success notification.
     */
    private fun playVideoIntent(uri: Uri): Intent {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Needed for playing video in external intent
        intent.setDataAndType(uri, mimeType)
        // This assignment replaces all flags. The read grant lets the receiving app open the
        // content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return intent
    }
}
