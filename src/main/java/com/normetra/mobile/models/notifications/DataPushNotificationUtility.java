/*
 * Shows the arming reminder notification, cancels notifications by id, and keeps at most one
 * pending push payload as JSON in SharedPreferences. generateArmingReminderNotification reads the
 * desired state, subject, body, sid and reminder id from a DataPushNotificationObject. It builds
 * two actions that open DashboardActivity and posts the notification under one fixed id.
 * saveDataPushNotificationPayload, getDataPushNotificationData and
 * removeDataPushNotificationPayload share one preference file and one key, so a save overwrites
 * the previous payload and a remove clears it.
 */
package com.normetra.mobile.models.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.DesiredState;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.dashboard.DashboardActivity;

import org.apache.commons.lang.StringUtils;

public class DataPushNotificationUtility {

    /**
     * Used as the notification id and as the request code of both PendingIntents. It is also put
     * into both action intents' extras, where it can be passed to dismissNotification.
     */
    private static final int REMINDER_NOTIFICATION_ID = 33333;

    public static void generateArmingReminderNotification(Context context, DataPushNotificationObject notificationObject) {
        // Requires a non-null desired state. For example "AWAY" becomes "away" and then "Away",
        // which is the text used in the action label and the intent action.
        String readableDesiredState = StringUtils.capitalize(notificationObject.getDesiredState().toLowerCase());
        
        // determine correct drawable for large icon depending on desired state
        @DrawableRes int drawableRes = 0;
        // Upper-casing lets "home" or "Home" match HOME. Any other text throws
        // IllegalArgumentException from valueOf before a notification is built.
        switch (DesiredState.valueOf(notificationObject.getDesiredState().toUpperCase())) {
            case OFF:
                drawableRes = R.drawable.ic_shield_off_gray_25dp;
                break;
            case HOME:
                drawableRes = R.drawable.ic_shield_home_blue_25dp;
                break;
            case AWAY:
                drawableRes = R.drawable.ic_shield_away_blue_25dp;
                break;
        }

        //Set to state action intent
        Intent setToStateIntent = new Intent(context, DashboardActivity.class);
        // The formatted action string, such as the label built with "Away", gives this intent an
        // action that the edit intent lacks. Because of that, Intent.filterEquals treats the two
        // as different, and they get separate PendingIntents even though they share a request
        // code.
        setToStateIntent.setAction(context.getString(R.string.reminder_notification_set_to_state,
                readableDesiredState));
        setToStateIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), REMINDER_NOTIFICATION_ID);
        setToStateIntent.putExtra(context.getString(R.string.EXTRA_DESIRED_STATE), notificationObject.getDesiredState());
        setToStateIntent.putExtra(context.getString(R.string.EXTRA_SID), notificationObject.getSid());

        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras, so
        // a newer reminder's state and sid win.
        PendingIntent pendingSetToStateIntent = PendingIntent.getActivity(context, REMINDER_NOTIFICATION_ID, setToStateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Edit action intent
        Intent editIntent = new Intent(context, DashboardActivity.class);
        context.getString(R.string.reminder_notification_edit);
        // If DashboardActivity is already at the top of the task, it receives this intent instead
        // of a new instance being started. Any activities above an existing instance are cleared.
        editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        editIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), REMINDER_NOTIFICATION_ID);
        editIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID), notificationObject.getReminderId());

        // This intent has no action, which is what keeps its PendingIntent distinct from the
        // set-to-state one under the same request code.
        PendingIntent pendingEditIntent = PendingIntent.getActivity(context, REMINDER_NOTIFICATION_ID, editIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id comes from a resource; on Android 8.0 and later, the notification is
        // shown only if that channel exists. The large icon is drawn from drawableRes at 30 by 30,
        // and DEFAULT_ALL with PRIORITY_HIGH asks for sound, vibration and lights on older
        // versions.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_reminder_id))
                .setSmallIcon(R.drawable.ss_logo_notification)
                .setColor(ContextCompat.getColor(context, R.color.ss_blue_base))
                .setContentTitle(notificationObject.getSubject())
                .setContentText(notificationObject.getBody())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationObject.getBody()))
                .setLargeIcon(UiUtils.createBitmapFromSVGDrawable(30, 30, context.getResources().getDrawable(drawableRes)))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false)
                .addAction(0, context.getString(R.string.reminder_notification_set_to_state, readableDesiredState), pendingSetToStateIntent)
                .addAction(0, context.getString(R.string.reminder_notification_edit), pendingEditIntent);

        // Posting under the same fixed id replaces any reminder already shown, so only one
        // reminder is visible at a time.
        NotificationManagerCompat.from(context).notify(REMINDER_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Cancels whatever notification this app posted under the given id, for example
     * REMINDER_NOTIFICATION_ID.
     */
    public static void dismissNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * A way to store data push notification object, current implementation is to
     * store as serialized object in shared preference
     * @param context application context
     * @param notificationObject data push notification object
     */
    public static void saveDataPushNotificationPayload(Context context, DataPushNotificationObject notificationObject) {
        // A null object is ignored. Otherwise the single stored payload is overwritten.
        if (notificationObject != null) {
            SharedPreferences preferences = context.getSharedPreferences("SS_DATA_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("data_push_notification_data", notificationObject.toJsonString());
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so an immediate getDataPushNotificationData sees the new value.
            editor.apply();
        }
    }

    /**
     * Return current pending data push notification object
     * @param context application context
     * @return a data push notification object
     */
    public static DataPushNotificationObject getDataPushNotificationData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SS_DATA_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE);
        // The null default means nothing has been saved, or the payload was removed.
        String value = preferences.getString("data_push_notification_data", null);

        Gson gson = new Gson();
        if (value != null) {
            // Gson sets the fields straight from the JSON names written by toJsonString, without
            // running either constructor.
            return gson.fromJson(value, DataPushNotificationObject.class);
        }

        return null;
    }

    /**
     * Use to clear pending data push notification from persistent storage
     * @param context application context
     */
    public static void removeDataPushNotificationPayload(Context context) {
        // Uses the same file name and key as the save and read methods; changing any one of the
        // three breaks the other two.
        SharedPreferences preferences = context.getSharedPreferences("SS_DATA_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("data_push_notification_data");
        editor.apply();
    }
}
