/*
 * Turns an arming-reminder push payload into a notification with two actions that open
 * DashboardActivity, cancels notifications by ID, and keeps a single push payload as JSON in its
 * own preferences file. The reminder always posts under REMINDER_NOTIFICATION_ID, so a newer
 * reminder replaces the one on screen, and dismissNotification with that ID removes it. The save,
 * get and remove methods share one file and one key, so only the most recently saved payload can
 * be read back.
 */
package com.normetra.mobile.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.notifications.DataPushNotificationObject;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.network.apphubservice.enums.DesiredState;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

public class DataPushNotificationUtility {

    /**
     * Used as the notification ID and as the request code of both PendingIntents.
     */
    private static final int REMINDER_NOTIFICATION_ID = 33333;

    public static void generateArmingReminderNotification(Context context, DataPushNotificationObject dataPushNotification) {
        // Lowercased and then capitalized for display, so "AWAY" becomes "Away"; the enum lookup
        // below upper-cases with Locale.US instead, and valueOf throws IllegalArgumentException
        // for a state name the enum lacks.
        String desiredStateSentence = StringUtils.capitalize(dataPushNotification.getDesiredState().toLowerCase(Locale.getDefault()));
        int stateIcon = 0;
        switch (DesiredState.valueOf(dataPushNotification.getDesiredState().toUpperCase(Locale.US))) {
            case HOME:
                stateIcon = R.drawable.ic_shield_home_blue_25dp;
                break;
            case AWAY:
                stateIcon = R.drawable.ic_shield_away_blue_25dp;
                break;
            case OFF:
                stateIcon = R.drawable.ic_shield_off_gray_25dp;
                break;
        }

        // arm now pending intent
        Intent armNowIntent = new Intent(context, DashboardActivity.class);
        // The action carries the state text and makes this Intent differ from editIntent. Both
        // PendingIntents share the component and the request code, so without a differing action
        // the system would treat them as one and both buttons would carry the same extras.
        armNowIntent.setAction(context.getString(R.string.reminder_notification_set_to_state, desiredStateSentence));
        armNowIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), REMINDER_NOTIFICATION_ID);
        armNowIntent.putExtra(context.getString(R.string.EXTRA_DESIRED_STATE), dataPushNotification.getDesiredState());
        armNowIntent.putExtra(context.getString(R.string.EXTRA_SID), dataPushNotification.getSid());
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras, so
        // the button carries the latest SID and state.
        PendingIntent armNowPendingIntent =
                PendingIntent.getActivity(context,
                  REMINDER_NOTIFICATION_ID,
                  armNowIntent,
                  PendingIntentUtilsKt.getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT));

        // open app to edit reminder pending intent
        Intent editIntent = new Intent(context, DashboardActivity.class);
        String notificationAction = context.getString(R.string.reminder_notification_edit);
        // CLEAR_TOP with SINGLE_TOP brings an existing DashboardActivity to the front and delivers
        // the intent to it instead of stacking a new instance.
        editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        editIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), REMINDER_NOTIFICATION_ID);
        editIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID), dataPushNotification.getReminderId());

        PendingIntent editPendingIntent =
                PendingIntent.getActivity(context,
                  REMINDER_NOTIFICATION_ID,
                  editIntent,
                  PendingIntentUtilsKt.getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT));

        // The channel ID comes from resources and takes effect on Android 8 and later;
        // setDefaults(-1) turns on every default (sound, vibration, lights), the same as
        // DEFAULT_ALL.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_reminder_id))
                        .setSmallIcon(R.drawable.ic_normetra_logo_notification)
                        .setColor(ContextCompat.getColor(context, R.color.ss_blue_base))
                        .setContentTitle(dataPushNotification.getSubject())
                        .setContentText(dataPushNotification.getBody())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(dataPushNotification.getBody()))
                        .setLargeIcon(UiUtils.createBitmapFromSVGDrawable(30, 30,
                                Objects.requireNonNull(ContextCompat
                                        .getDrawable(context, stateIcon))))
                        .setDefaults(-1)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setOngoing(false)
                        .addAction(0, context.getString(R.string.reminder_notification_set_to_state, desiredStateSentence), armNowPendingIntent)
                        .addAction(0, context.getString(R.string.reminder_notification_edit), editPendingIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(REMINDER_NOTIFICATION_ID, builder.build());
    }

    public static void dismissNotification(@NonNull Context context, int notificationId) {
        ((NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE)))
                .cancel(notificationId);
    }

    public static void saveDataPushNotificationPayload(@NonNull Context context, @Nullable DataPushNotificationObject notificationObject) {
        // A null payload is ignored, leaving any previously saved payload in place.
        if (notificationObject != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences("SS_DATA_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE).edit();
            editor.putString("data_push_notification_data", notificationObject.toJsonString());
            editor.apply();
        }
    }

    @Nullable
    public static DataPushNotificationObject getDataPushNotificationData(@NonNull Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("SS_DATA_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE);

        String storedDataPayloadJson = preferences.getString("data_push_notification_data", null);

        Gson gson = new Gson();

        DataPushNotificationObject storedDpnData = null;

        if (storedDataPayloadJson != null) {
            // Gson rebuilds the object from the JSON written by toJsonString; when no payload is
            // stored the method returns null.
            storedDpnData = gson.fromJson(storedDataPayloadJson, DataPushNotificationObject.class);
        }

        return storedDpnData;
    }

    public static void removeDataPushNotificationPayload(@NonNull Context context) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("SS_DATA_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.remove("data_push_notification_data");
        editor.apply();
    }
}
