/*
 * Carries the fields of a camera event push between the FCM message, the notification it produces
 * and the activity that opens from it. A RemoteMessage is read by parse(context, message);
 * toNotification then builds the notification, packing every field into string extras on the
 * dashboard intent, and parse(context, intent) reads those same extras back when the notification
 * is tapped, so the key sets and string forms on both sides must stay in step. Snooze actions send
 * a broadcast to WorkManagerReceiver carrying camera, account sid, duration and notification id.
 * One shared Gson instance handles every JSON conversion.
 */
package com.normetra.mobile.data.models.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.normetra.mobile.R
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.network.common.enums.CameraProvider
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.responses.CameraSettings
import com.normetra.mobile.network.common.responses.SsCameraSupportedFeatures
import com.normetra.mobile.receivers.WorkManagerReceiver
import com.normetra.mobile.utils.getFlags
import java.io.Serializable

/**
 * Most defaults match the fallbacks the parse methods use for an absent key, except cameraName,
 * which parse fills from the camera_singular string resource; an intent with no extras parses to
 * exactly this default instance. The SerializedName names ssTtl and micEnable affect Gson JSON
 * only, not the extras keys.
 */
data class PushNotificationData(
    val eventId: Long = 0,
    val userId: String? = null,
    val accountSid: String? = null,
    val initiatedByCamera: String? = null,
    val timestamp: Long = 0,
    val eventCid: Long = 0,
    val subject: String? = null,
    val body: String? = null,
    @SerializedName("ssTtl")
    val timeTillLiveGoesStale: Long = 0,
    val cameraSubscribed: Boolean = false,
    val cameraFirmwareVersion: String = "2.0",
    val webrtcProvider: CameraProvider = CameraProvider.UNKNOWN,
    val cameraName: String? = null,
    val maxDigitalZoom: Float = CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM,
    @SerializedName("micEnable")
    val isMicEnable: Boolean = false,
    val cameraSupportedFeatures: SsCameraSupportedFeatures? = null,
    val cameraModel: SsCameraModel? = null,
    val cameraUuid: String? = null,
    val isMotionEvent: Boolean = false,
    val channelId: String? = null,
    val actionButtons: MotionEventActionButtons = MotionEventActionButtons.NONE,
    val collapseKey: String? = null,
    val shouldScanTimeline: Boolean = false,
    val imageUrl: String? = null
) : Serializable {
    /**
     * The collapse key hash comes first, so pushes sharing a collapse key replace one
     * notification; otherwise the event id is reduced modulo Int.MAX_VALUE, e.g. 2147483650 %
     * 2147483647 = 3, and a negative event id gives a negative id. The result is also the tap
     * PendingIntent request code and the base of every snooze request code.
     */
    val notificationId: Int
        get() = collapseKey?.hashCode() ?: (eventId % Int.MAX_VALUE).toInt()

    /**
     * Serializes with Gson, so the SerializedName overrides ssTtl and micEnable replace the Kotlin
     * property names in the output.
     */
    fun toJsonString(): String = gson.toJson(this)

    /**
     * Builds a high-priority alarm-channel notification whose tap reopens the dashboard with this
     * event's extras, shows the thumbnail as large icon and big picture, and adds up to two snooze
     * actions. A null thumbnail is passed straight to the builder.
     */
    fun toNotification(
        context: Context,
        shortSnoozeDuration: Long,
        longSnoozeDuration: Long,
        thumbnail: Bitmap?
    ): Notification {
        // Create intent that will be opened when you click the notification
        val notificationIntent = DashboardActivity.createNew(context)
            .apply { putExtras(createExtras(context)) }
        // Using notificationId as request code keeps the pending intents of different events
        // apart, so FLAG_UPDATE_CURRENT only refreshes extras of a notification with the same id.
        val pendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ notificationId,
            /* intent = */ notificationIntent,
            /* flags = */ getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT)
        )

        val notificationBuilder = NotificationCompat.Builder(
            context,
            context.getString(R.string.notification_channel_alarm_id)
        ).setSmallIcon(R.drawable.ic_normetra_logo_notification)
            .setLargeIcon(thumbnail)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(thumbnail).bigLargeIcon(null as Bitmap?))
            .setColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_blue_trusted))
            .setContentTitle(subject)
            .setContentText(body)
            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // Snooze buttons are added only when they were requested and both camera uuid and account
        // sid are present; each duration of zero or less is skipped, so zero, one or two buttons
        // result.
        if (actionButtons == MotionEventActionButtons.SNOOZE_CAMERA_MOTION && cameraUuid != null && accountSid != null) {
            if (shortSnoozeDuration > 0) {
                notificationBuilder.addSnoozeAction(
                    context = context,
                    cameraUuid = cameraUuid,
                    sid = accountSid,
                    duration = shortSnoozeDuration,
                    notificationId = notificationId
                )
            }
            if (longSnoozeDuration > 0) {
                notificationBuilder.addSnoozeAction(
                    context = context,
                    cameraUuid = cameraUuid,
                    sid = accountSid,
                    duration = longSnoozeDuration,
                    notificationId = notificationId
                )
            }
        }

        return notificationBuilder.build()
    }

    /**
     * Every value is stored as a string, because parse(context, intent) reads each key back with
     * getString: numbers and booleans go through toString, the provider through its enum name,
     * supported features as Gson JSON. A null cameraModel becomes the text null, and null features
     * become the JSON null literal.
     */
    private fun createExtras(context: Context): Bundle =
        bundleOf(
            context.getString(R.string.EXTRA_EVENT_ID) to eventId.toString(),
            context.getString(R.string.EXTRA_USER_ID) to userId,
            context.getString(R.string.EXTRA_INITIATED_BY_CAMERA) to initiatedByCamera,
            context.getString(R.string.EXTRA_TIMESTAMP) to timestamp.toString(),
            context.getString(R.string.EXTRA_ACCOUNT_SID) to accountSid,
            context.getString(R.string.EXTRA_EVENT_CID) to eventCid.toString(),
            context.getString(R.string.EXTRA_SUBJECT) to subject,
            context.getString(R.string.EXTRA_BODY) to body,
            context.getString(R.string.EXTRA_SS_TTL) to timeTillLiveGoesStale.toString(),
            context.getString(R.string.EXTRA_CAM_SUBSCRIBED) to cameraSubscribed.toString(),
            context.getString(R.string.EXTRA_CAM_FIRM_VER) to cameraFirmwareVersion,
            context.getString(R.string.EXTRA_CAM_WEBRTC_PROVIDER) to webrtcProvider.name,
            context.getString(R.string.EXTRA_PN_CAM_NAME) to cameraName,
            context.getString(R.string.EXTRA_MAX_DIGITAL_ZOOM) to maxDigitalZoom.toString(),
            context.getString(R.string.EXTRA_MIC_ENABLE) to isMicEnable.toString(),
            context.getString(R.string.EXTRA_SHOULD_SCAN_TIMELINE) to shouldScanTimeline.toString(),
            context.getString(R.string.EXTRA_CAMERA_SUPPORTED_FEATURES) to gson.toJson(
                cameraSupportedFeatures
            ),
            context.getString(R.string.EXTRA_CAMERA_MODEL_PN) to cameraModel.toString(),
            context.getString(R.string.EXTRA_CAMERA_UUID_PN) to cameraUuid,
            context.getString(R.string.EXTRA_IS_MOTION_EVENT) to isMotionEvent.toString(),
            context.getString(R.string.EXTRA_CHANNEL_ID) to channelId,
            context.getString(R.string.EXTRA_ACTION_BUTTONS) to actionButtons.toString(),
            context.getString(R.string.EXTRA_COLLAPSE_KEY) to collapseKey,
            context.getString(R.string.EXTRA_IMAGE_URL) to imageUrl
        )

    companion object {
        // These four key names equal the literal extras put by addSnoozeAction, so code reading
        // the snooze broadcast can use these constants.
        const val NOTIFICATION_ID = "NOTIFICATION_ID"
        const val MOTION_EVENT_SNOOZE_DURATION = "MOTION_EVENT_SNOOZE_DURATION"
        const val MOTION_EVENT_SNOOZE_CAMERA_UUID = "MOTION_EVENT_SNOOZE_CAMERA_UUID"
        const val MOTION_EVENT_SNOOZE_SID = "MOTION_EVENT_SNOOZE_SID"

        private val gson = Gson()

        // String?.toBoolean is true only for true in any letter case, so a missing key or any
        // other text gives false.
        @JvmStatic
        fun isMotionEvent(context: Context, map: Map<String, String?>): Boolean =
            map[context.getString(R.string.EXTRA_IS_MOTION_EVENT)].toBoolean()

        // Rebuilds the data from a tapped notification's intent extras, reversing createExtras; an
        // intent with no extras yields all defaults. Long fields use toLong, so text that is not a
        // whole number throws NumberFormatException, while zoom uses toFloatOrNull and falls back
        // to the default. Provider, supported features and model strings are decoded with Gson.
        @JvmStatic
        fun parse(context: Context, intent: Intent): PushNotificationData =
            intent.extras?.let { extras ->
                PushNotificationData(
                    eventId = extras.getString(context.getString(R.string.EXTRA_EVENT_ID))
                        ?.toLong() ?: 0,
                    userId = extras.getString(context.getString(R.string.EXTRA_USER_ID)),
                    initiatedByCamera = extras.getString(context.getString(R.string.EXTRA_INITIATED_BY_CAMERA)),
                    timestamp = extras.getString(context.getString(R.string.EXTRA_TIMESTAMP))
                        ?.toLong() ?: 0,
                    accountSid = extras.getString(context.getString(R.string.EXTRA_ACCOUNT_SID)),
                    eventCid = extras.getString(context.getString(R.string.EXTRA_EVENT_CID))
                        ?.toLong() ?: 0,
                    subject = extras.getString(context.getString(R.string.EXTRA_SUBJECT)),
                    body = extras.getString(context.getString(R.string.EXTRA_BODY)),
                    timeTillLiveGoesStale = extras.getString(context.getString(R.string.EXTRA_SS_TTL))
                        ?.toLong() ?: 0,
                    cameraSubscribed = extras.getString(context.getString(R.string.EXTRA_CAM_SUBSCRIBED))
                        .toBoolean(),
                    cameraFirmwareVersion = extras.getString(context.getString(R.string.EXTRA_CAM_FIRM_VER))
                        ?: "2.0",
                    webrtcProvider = extras.getString(context.getString(R.string.EXTRA_CAM_WEBRTC_PROVIDER))
                        ?.let { providerString ->
                            gson.fromJson(providerString, CameraProvider::class.java)
                        } ?: CameraProvider.UNKNOWN,
                    cameraName = extras.getString(context.getString(R.string.EXTRA_PN_CAM_NAME))
                        ?: context.getString(R.string.camera_singular),
                    maxDigitalZoom = extras.getString(context.getString(R.string.EXTRA_MAX_DIGITAL_ZOOM))
                        ?.toFloatOrNull() ?: CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM,
                    isMicEnable = extras.getString(context.getString(R.string.EXTRA_MIC_ENABLE))
                        .toBoolean(),
                    shouldScanTimeline = extras.getString(context.getString(R.string.EXTRA_SHOULD_SCAN_TIMELINE))
                        .toBoolean(),
                    cameraSupportedFeatures = extras.getString(context.getString(R.string.EXTRA_CAMERA_SUPPORTED_FEATURES))
                        ?.let { featuresString ->
                            gson.fromJson(
                                featuresString,
                                SsCameraSupportedFeatures::class.java
                            )
                        },
                    cameraModel = extras.getString(context.getString(R.string.EXTRA_CAMERA_MODEL_PN))
                        ?.let { cameraModelString ->
                            gson.fromJson(
                                cameraModelString,
                                SsCameraModel::class.java
                            )
                        },
                    cameraUuid = extras.getString(context.getString(R.string.EXTRA_CAMERA_UUID_PN)),
                    isMotionEvent = extras.getString(context.getString(R.string.EXTRA_IS_MOTION_EVENT))
                        .toBoolean(),
                    channelId = extras.getString(context.getString(R.string.EXTRA_CHANNEL_ID)),
                    actionButtons = extras.getString(context.getString(R.string.EXTRA_ACTION_BUTTONS))
                        ?.let { actionsString ->
                            try {
                                // An unknown button name makes valueOf throw; catching it maps the
                                // value to null so the elvis falls back to NONE.
                                MotionEventActionButtons.valueOf(actionsString)
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                        } ?: MotionEventActionButtons.NONE,
                    collapseKey = extras.getString(context.getString(R.string.EXTRA_COLLAPSE_KEY)),
                    imageUrl = extras.getString(context.getString(R.string.EXTRA_IMAGE_URL))
                )
            } ?: PushNotificationData()

        // Reads the same keys from the FCM data map. Unlike the intent variant, zoom uses toFloat,
        // so a non-numeric zoom throws NumberFormatException, and collapseKey comes from the
        // message itself rather than the data map. For example, data with event id 42 and no
        // collapse key gives notificationId 42.
        fun parse(context: Context, message: RemoteMessage): PushNotificationData =
            message.data.let { data ->
                PushNotificationData(
                    eventId = data[context.getString(R.string.EXTRA_EVENT_ID)]?.toLong() ?: 0,
                    userId = data[context.getString(R.string.EXTRA_USER_ID)],
                    initiatedByCamera = data[context.getString(R.string.EXTRA_INITIATED_BY_CAMERA)],
                    timestamp = data[context.getString(R.string.EXTRA_TIMESTAMP)]?.toLong() ?: 0,
                    accountSid = data[context.getString(R.string.EXTRA_ACCOUNT_SID)],
                    eventCid = data[context.getString(R.string.EXTRA_EVENT_CID)]?.toLong() ?: 0,
                    subject = data[context.getString(R.string.EXTRA_SUBJECT)],
                    body = data[context.getString(R.string.EXTRA_BODY)],
                    timeTillLiveGoesStale = data[context.getString(R.string.EXTRA_SS_TTL)]?.toLong() ?: 0,
                    cameraSubscribed = data[context.getString(R.string.EXTRA_CAM_SUBSCRIBED)].toBoolean(),
                    cameraFirmwareVersion = data[context.getString(R.string.EXTRA_CAM_FIRM_VER)] ?: "2.0",
                    webrtcProvider = data[context.getString(R.string.EXTRA_CAM_WEBRTC_PROVIDER)]?.let { providerString ->
                        gson.fromJson(
                            providerString,
                            CameraProvider::class.java
                        )
                    }
                        ?: CameraProvider.UNKNOWN,
                    cameraName = data[context.getString(R.string.EXTRA_PN_CAM_NAME)]
                        ?: context.getString(R.string.camera_singular),
                    maxDigitalZoom = data[context.getString(R.string.EXTRA_MAX_DIGITAL_ZOOM)]?.toFloat()
                        ?: CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM,
                    isMicEnable = data[context.getString(R.string.EXTRA_MIC_ENABLE)].toBoolean(),
                    shouldScanTimeline = data[context.getString(R.string.EXTRA_SHOULD_SCAN_TIMELINE)].toBoolean(),
                    cameraSupportedFeatures = data[context.getString(R.string.EXTRA_CAMERA_SUPPORTED_FEATURES)]?.let { json ->
                        gson.fromJson(
                            json,
                            SsCameraSupportedFeatures::class.java
                        )
                    },
                    cameraModel = data[context.getString(R.string.EXTRA_CAMERA_MODEL_PN)]?.let { json ->
                        gson.fromJson(
                            json,
                            SsCameraModel::class.java
                        )
                    },
                    cameraUuid = data[context.getString(R.string.EXTRA_CAMERA_UUID_PN)],
                    isMotionEvent = data[context.getString(R.string.EXTRA_IS_MOTION_EVENT)].toBoolean(),
                    channelId = data[context.getString(R.string.EXTRA_CHANNEL_ID)],
                    actionButtons = data[context.getString(R.string.EXTRA_ACTION_BUTTONS)]?.let { json ->
                        try {
                            MotionEventActionButtons.valueOf(json)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    } ?: MotionEventActionButtons.NONE,
                    collapseKey = message.collapseKey,
                    imageUrl = data[context.getString(R.string.EXTRA_IMAGE_URL)]
                )
            }
    }
}

/**
 * Adds one snooze button whose broadcast to WorkManagerReceiver carries camera uuid, sid, duration
 * and notification id; the button label is a plural string chosen by the duration.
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

    // Each duration gets its own request code, so two buttons on one notification do not share a
    // PendingIntent: id 7 with durations 15 and 60 gives 7015 and 7060. The arithmetic is plain
    // Int math and wraps for very large ids.
    val requestCode = notificationId * 1000 + duration.toInt()

    // FLAG_UPDATE_CURRENT refreshes the extras when a broadcast with this request code already
    // exists, so a reposted notification's buttons carry current values.
    val pendingSnoozeIntent = PendingIntent.getBroadcast(
        context, requestCode, snoozeIntent, getFlags(
            true,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    )

    // Icon 0 leaves the action without an icon; duration.toInt() picks the plural form and
    // duration fills in the number shown in the label.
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
