package com.normetra.mobile.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.notifications.PushNotificationData;
import com.normetra.mobile.network.common.responses.CameraCurrentState;
import com.normetra.mobile.network.common.responses.CameraSettings;
import com.normetra.mobile.network.common.responses.CameraSettingsAdmin;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.common.responses.SsCameraSubscription;
import com.normetra.mobile.network.common.responses.SsCameraSupportedFeatures;

import java.util.List;

import timber.log.Timber;

public class PushNotificationUtility {

    /**
     * Returns null when nothing has been stored. The JSON is parsed with a new Gson on each call.
     */
    @Nullable
    public static PushNotificationData getPushNotificationData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SS_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE);
        String jsonString = sharedPreferences.getString("push_notification_data", null);
        Gson gson = new Gson();

        if (jsonString != null) {
            return gson.fromJson(jsonString, PushNotificationData.class);
        }
        return null;
    }

    public static void savePushNotificationData(Context context, PushNotificationData pushNotificationData) {
        if (pushNotificationData != null) {
            Timber.d("Storing the required push notification data %s", pushNotificationData);
            SharedPreferences sharedPreferences = context.getSharedPreferences("SS_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // apply() writes asynchronously, and a null data object is ignored rather than
            // clearing the entry.
            editor.putString("push_notification_data", pushNotificationData.toJsonString());
            editor.apply();
        }
    }

    public static void removePushNotificationData(Context context) {
        Timber.d("Removing the push notification data from Shared Preferences");
        SharedPreferences sharedPreferences = context.getSharedPreferences("SS_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("push_notification_data");
        editor.apply();
    }

    /**
     * Checks if the system notificationManager is enabled at the channel level
     * This is where all the notification channels are taken into the scene
     *
     * @param context the application context
     * @return true if the notification channels related to the NormeTra application are enabled at the system settings level
     */
    public static boolean isSystemNotificationEnabled(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If the manager is null this check is skipped and the next line throws
        // NullPointerException. If notifications are off at app level, the result is false at
        // once.
        if (notificationManager != null && !notificationManager.areNotificationsEnabled()) return false;

        List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
        // A single blocked channel (IMPORTANCE_NONE) makes the whole result false; having no
        // channels gives true.
        for (NotificationChannel channel : notificationChannels) {
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the system notification settings is enabled at the application level
     *
     * @param context the application context
     * @return true if the notifications settings are enabled
     */
    public static boolean isGeneralSystemNotificationEnabled(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A missing manager counts as enabled.
        if (notificationManager == null) return true;

        return notificationManager.areNotificationsEnabled();
    }

    /**
     * Checks if the arming reminders channel is enabled or not at system settings level
     *
     * @param context the application context
     * @return true if the arming reminders channel is enabled
     */
    public static boolean isArmingRemindersChannelEnabled(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id comes from a string resource; a channel that was never created is
        // reported as disabled.
        NotificationChannel armingRemindersNotificationChannel =
                notificationManager.getNotificationChannel(context.getString(R.string.notification_channel_reminder_id));

        return armingRemindersNotificationChannel != null &&
               armingRemindersNotificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Generates the SsCamera object from the raw PushNotificationData with associated fields.
     *
     * @param pushNotificationData the push notification data
     * @return the reconstructed camera
     */
    public static SsCamera toCamera(PushNotificationData pushNotificationData) {
        String initiatedByCamera = pushNotificationData.getInitiatedByCamera();

        SsCameraSubscription cameraSubscription = new SsCameraSubscription(pushNotificationData.getCameraSubscribed());
        CameraSettingsAdmin cameraSettingsAdmin = new CameraSettingsAdmin(pushNotificationData.getCameraFirmwareVersion());
        CameraSettings cameraSettings = new CameraSettings(cameraSettingsAdmin, pushNotificationData.getCameraName(),
            pushNotificationData.getMaxDigitalZoom(), pushNotificationData.isMicEnable());
        SsCameraSupportedFeatures cameraSupportedFeatures = pushNotificationData.getCameraSupportedFeatures();
        CameraCurrentState cameraCurrentState = new CameraCurrentState(pushNotificationData.getWebrtcProvider());

        SsCamera ssCamera = new SsCamera(initiatedByCamera, cameraSettings, cameraSubscription, cameraSupportedFeatures);
        ssCamera.setCameraCurrentState(cameraCurrentState);
        ssCamera.setModel(pushNotificationData.getCameraModel());
        // Long.parseLong throws NumberFormatException on a null or non-numeric account sid.
        ssCamera.setSid(Long.parseLong(pushNotificationData.getAccountSid()));

        return ssCamera;
    }

    /**
     * False until something else writes this flag to the same preferences file.
     */
    public static boolean pushNotificationsPermissionsShown(Context context) {
        return context.getSharedPreferences("SS_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("push_notification_permissions_shown", false);
    }
}
