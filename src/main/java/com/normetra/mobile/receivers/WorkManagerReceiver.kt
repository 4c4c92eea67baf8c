/*
 * Routes three custom broadcast actions (geofence transitions, media downloads and motion-event
 * snooze taps) to handlers that do little synchronous work and hand the rest to WorkManager jobs.
 * A null intent or action returns early, and unknown actions are ignored. Each handler reads its
 * inputs from intent extras and skips enqueueing when a required extra is missing.
 */
package com.normetra.mobile.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.notifications.SnoozeMotionEventsWorker
import com.normetra.mobile.features.geofencing.worker.GeofenceNotificationWorker
import com.normetra.mobile.features.geofencing.worker.GeofenceReinitializeWorker
import com.normetra.mobile.workers.download_file.DownloadMediaFileWorker
import timber.log.Timber

class WorkManagerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val intent = intent ?: return
        when (intent.action ?: return) {
            GEOFENCE_EVENT -> handleGeofenceEvent(context, intent)
            DOWNLOAD_MEDIA_FILE_WORKER_ACTION -> downloadMediaFile(context, intent)
            MOTION_EVENT_SNOOZE_ACTION -> motionEventSnooze(context, intent)
        }
    }

    private fun downloadMediaFile(context: Context, intent: Intent) {
        // Without a url extra nothing is enqueued; when it is present, the whole intent is passed
        // to the worker along with it.
        intent.getStringExtra("url")?.let { url ->
            DownloadMediaFileWorker.enqueueToWorkManager(context, intent, url)
        }
    }

    private fun motionEventSnooze(context: Context, intent: Intent) {
        // -1 marks a missing extra, so the notification is cancelled only when an ID was supplied,
        // and this happens even if the snooze extras below are absent.
        val id = intent.getIntExtra("NOTIFICATION_ID", -1)
        if (id != -1) {
            NotificationManagerCompat.from(context).cancel(id)
        }
        intent.getStringExtra("MOTION_EVENT_SNOOZE_CAMERA_UUID")?.let { cameraUuid ->
            intent.getStringExtra("MOTION_EVENT_SNOOZE_SID")?.let { cameraSid ->
                val duration = intent.getLongExtra("MOTION_EVENT_SNOOZE_DURATION", 0L)
                Timber.d("cameraUuid $cameraUuid sid $cameraSid duration: $duration")
                // Duration defaults to 0 when absent, and only values of at least 1 are logged and
                // enqueued, so a missing or zero duration dismisses the notification without
                // snoozing.
                if (duration >= 1L) {
                    Analytics.logEvent(
                        AnalyticsEvent.CameraMotion_Snooze_Tapped,
                        "duration",
                        duration.toString()
                    )
                    SnoozeMotionEventsWorker.enqueueToWorkManager(
                        context,
                        cameraUuid,
                        cameraSid,
                        duration
                    )
                }
            }
        }
    }

    private fun handleGeofenceEvent(context: Context, intent: Intent) {
        Timber.tag("GeofenceLog").d("Handling GeofenceEvent")
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // A null event means the intent carried no geofencing data, so it is logged and dropped.
        if (geofencingEvent == null) {
            Timber.tag("GeofenceLog").e("Unable to get GeofencingEvent from $intent")
            return
        }
        // Only GEOFENCE_NOT_AVAILABLE triggers re-registration; other error codes are just logged,
        // and no error path reaches the notification worker.
        if (geofencingEvent.hasError()) {
            Timber.tag("GeofenceLog").e("Geofencing error: ${geofencingEvent.errorCode}")
            // Handle the error where Geofence is not available.
            // Trying to re-register Geofences.
            if (geofencingEvent.errorCode == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
                Timber.tag("GeofenceLog")
                    .d("Got GEOFENCE_NOT_AVAILABLE - attempting to reinitialize geofences")
                GeofenceReinitializeWorker.enqueueToWorkManager(context)
            }
            return
        } else {
            GeofenceNotificationWorker.enqueueToWorkManager(context, geofencingEvent)
        }
    }

    /**
     * onReceive compares these action strings exactly, so a sender must set one of them on the
     * intent for it to be handled.
     */
    companion object {
        const val GEOFENCE_EVENT = "GEOFENCE_EVENT"
        const val DOWNLOAD_MEDIA_FILE_WORKER_ACTION = "DOWNLOAD_MEDIA_FILE_WORKER_ACTION"
        const val MOTION_EVENT_SNOOZE_ACTION = "MOTION_EVENT_SNOOZE_ACTION"
    }
}
