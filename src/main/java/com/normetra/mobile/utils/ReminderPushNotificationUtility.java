/*
 * Builds and posts three kinds of notification on the reminder channel: an arming reminder driven
 * by a push payload, and per-system geofence arrival and departure prompts. Each generate method
 * fills intents from DashboardActivity.createNew with extras describing the requested alarm state,
 * wraps them in activity PendingIntents whose request codes or actions keep them distinct, then
 * builds a high-priority NotificationCompat notification and posts it under an ID.
 * dismissNotification cancels by that same ID. The methods share no mutable state; only the ID
 * constants tie them together.
 */
package com.normetra.mobile.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.notifications.DataPushNotificationObject;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.network.apphubservice.enums.DesiredState;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

import timber.log.Timber;

public class ReminderPushNotificationUtility {

    /**
     * Base notification IDs. The arming reminder always posts under 33_333, so a new reminder
     * replaces one still shown. The geofence methods add the numeric system ID to their base so
     * each system gets its own notification, e.g. systemId "12" gives 33_346 for arrival and
     * 33_347 for departure.
     */
    private static final int REMINDER_NOTIFICATION_ID = 33_333;
    private static final int GEOFENCE_ARRIVING_NOTIFICATION_ID = 33_334;
    private static final int GEOFENCE_LEAVING_NOTIFICATION_ID = 33_335;

    /**
     * Reads the desired state, reminder ID, crontab, system ID, subject and body from the push
     * payload. A null desired state throws at the first toLowerCase, and a state that names no
     * DesiredState constant, ignoring case, makes valueOf throw IllegalArgumentException before
     * anything is posted.
     */
    public static void generateArmingReminderNotification(Context context, DataPushNotificationObject dataPushNotificationObject) {
        // Display form used in the button label and action: "AWAY" becomes "away" and then "Away".
        String desiredState = StringUtils.capitalize(dataPushNotificationObject.getDesiredState().toLowerCase(Locale.getDefault()));
        int iconId = 0;
        // Upper-casing with Locale.US keeps the lookup matching the enum constant names whatever
        // the device locale is, since a default locale can map letters differently.
        switch (DesiredState.valueOf(dataPushNotificationObject.getDesiredState().toUpperCase(Locale.US))) {
            case OFF:
                iconId = R.drawable.ic_shield_off_gray_25dp;
                break;
            case HOME:
                iconId = R.drawable.ic_shield_home_blue_25dp;
                break;
            case AWAY:
                iconId = R.drawable.ic_shield_away_blue_25dp;
                break;
            default:
                break;
        }

        //pending intent for the set-to-state action button
        Intent bodyIntent = DashboardActivity.createNew(context);
        // The action embeds the capitalised state. Both PendingIntents here use request code
        // REMINDER_NOTIFICATION_ID, so this action is what keeps the set-to-state intent from
        // matching the edit intent.
        bodyIntent.setAction(context.getString(R.string.reminder_notification_set_to_state, desiredState));
        // Carries the posting ID, the value dismissNotification needs to cancel this notification.
        bodyIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), REMINDER_NOTIFICATION_ID);
        bodyIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID), dataPushNotificationObject.getReminderId());
        bodyIntent.putExtra(context.getString(R.string.EXTRA_CRONTAB_ID), dataPushNotificationObject.getCrontab());
        bodyIntent.putExtra(context.getString(R.string.EXTRA_DESIRED_STATE), dataPushNotificationObject.getDesiredState());
        bodyIntent.putExtra(context.getString(R.string.EXTRA_SID), dataPushNotificationObject.getSid());
        // With FLAG_UPDATE_CURRENT, a matching PendingIntent left from an earlier reminder takes
        // the new extras instead of keeping the old reminder's values.
        PendingIntent bodyPendingIntent = PendingIntent.getActivity(context, REMINDER_NOTIFICATION_ID, bodyIntent, PendingIntentUtilsKt.getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT));

        //pending intent for the action button we're setting to start the edit view
        Intent editIntent = DashboardActivity.createNew(context);
        context.getString(R.string.reminder_notification_edit);
        editIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), REMINDER_NOTIFICATION_ID);
        editIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID), dataPushNotificationObject.getReminderId());
        // Carries only the notification and reminder IDs, with no state, crontab or system extras.
        PendingIntent editPendingIntent = PendingIntent.getActivity(context, REMINDER_NOTIFICATION_ID, editIntent, PendingIntentUtilsKt.getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT));

        // No content intent is set; the two action buttons hold the PendingIntents. The large icon
        // is a 30 by 30 bitmap of the shield drawable chosen by the switch above.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_reminder_id))
                .setSmallIcon(R.drawable.ic_normetra_logo_notification)
                .setColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_blue_trusted))
                .setContentTitle(dataPushNotificationObject.getSubject())
                .setContentText(dataPushNotificationObject.getBody())
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(dataPushNotificationObject.getSubject()).bigText(dataPushNotificationObject.getBody()))
                .setLargeIcon(UiUtils.createBitmapFromSVGDrawable(30, 30, Objects.requireNonNull(ContextCompat.getDrawable(context, iconId))))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false)
                .addAction(0, context.getString(R.string.reminder_notification_set_to_state, desiredState), bodyPendingIntent)
                .addAction(0, context.getString(R.string.reminder_notification_edit), editPendingIntent);

        // Posting under the fixed ID replaces any arming reminder still shown.
        NotificationManagerCompat.from(context).notify(REMINDER_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Generates the notification used when a user enters a registered geofence area
     *
     * @param systemId the identifier for the system for which we're creating this notification for
     * @param siteName the user-provided site name for the current system
     */
    public static void generateGeofenceArrivingNotification(Context context, String systemId, String siteName) {
        // Derives a per-system ID: the base plus the system ID parsed as a decimal integer, e.g.
        // "5" gives 33_339.
        int notificationId;
        try {
            notificationId = GEOFENCE_ARRIVING_NOTIFICATION_ID + Integer.parseInt(systemId);
        } catch (Exception e) {
            // A null or non-numeric system ID makes parseInt throw; every such system falls back
            // to the shared base ID, so their arrival notifications replace one another.
            Timber.tag("GeofenceLog").w("Unable to create unique geofence notification ID, using default");
            notificationId = GEOFENCE_ARRIVING_NOTIFICATION_ID;
        }

        //pending intent for the body of the arrival notification
        Intent bodyIntent = DashboardActivity.createNew(context);
        bodyIntent.setAction(context.getString(R.string.reminder_notification_set_to_state));
        bodyIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), notificationId);
        // The state goes in as an AlarmState enum value, a Serializable extra, whereas the arming
        // reminder passes the payload's string.
        bodyIntent.putExtra(context.getString(R.string.EXTRA_DESIRED_STATE), AlarmState.OFF);
        bodyIntent.putExtra(context.getString(R.string.EXTRA_SID), systemId);
        // Body and button intents carry the same extras except this flag: "false" for a tap on the
        // body, "true" for the button. Booleans travel as strings.
        bodyIntent.putExtra(context.getString(R.string.EXTRA_IS_EXPANDED_INTERACTION), Boolean.toString(false));
        bodyIntent.putExtra(context.getString(R.string.EXTRA_IS_LOCATION_REMINDER), Boolean.toString(true));

        Intent actionIntent = DashboardActivity.createNew(context);
        actionIntent.setAction(context.getString(R.string.reminder_notification_set_to_state));
        actionIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), notificationId);
        actionIntent.putExtra(context.getString(R.string.EXTRA_DESIRED_STATE), AlarmState.OFF);
        actionIntent.putExtra(context.getString(R.string.EXTRA_SID), systemId);
        actionIntent.putExtra(context.getString(R.string.EXTRA_IS_EXPANDED_INTERACTION), Boolean.toString(true));
        actionIntent.putExtra(context.getString(R.string.EXTRA_IS_LOCATION_REMINDER), Boolean.toString(true));

        // The body uses notificationId as its request code and the button uses -notificationId.
        // If these were equal, the two PendingIntents would match and share one set of extras.
        PendingIntent bodyPendingIntent = PendingIntent.getActivity(context, notificationId, bodyIntent, PendingIntentUtilsKt.getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT));
        // Negating keeps the button request codes apart from the body request codes of other
        // systems, so those PendingIntents do not overwrite each other's extras.
        PendingIntent actionPendingIntent = PendingIntent.getActivity(context, -notificationId, actionIntent, PendingIntentUtilsKt.getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT));

        // Tapping the body fires bodyPendingIntent and the single button fires
        // actionPendingIntent; both ask for the OFF state. The site name is filled into the
        // description text.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_reminder_id))
                .setSmallIcon(R.drawable.ic_normetra_logo_notification)
                .setColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_blue_trusted))
                .setContentTitle(context.getString(R.string.contentful_2Go3OAxVIcNZfqmobWhnIi))
                .setContentText(context.getString(R.string.geofence_arrival_notification_description, siteName))
                .setContentIntent(bodyPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(context.getString(R.string.contentful_2Go3OAxVIcNZfqmobWhnIi))
                        .bigText(context.getString(R.string.geofence_arrival_notification_description, siteName)))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false)
                .addAction(0, context.getString(R.string.geofence_arrival_notification_action_text), actionPendingIntent);

        // A later arrival for the same system replaces this notification; notifications for other
        // systems stay.
        NotificationManagerCompat.from(context).notify(notificationId, notificationBuilder.build());
    }

    /**
     * Generates the notification used when a user leaves a registered geofence area
     *
     * @param systemId the identifier for the system for which we're creating this notification for
     * @param siteName the user-provided site name for the current system
     */
    public static void generateGeofenceLeavingNotification(Context context, String systemId, String siteName) {
        // Same per-system scheme as arrival with the leaving base, e.g. "5" gives 33_340; a null
        // or non-numeric ID falls back to the base.
        int notificationId;
        try {
            notificationId = GEOFENCE_LEAVING_NOTIFICATION_ID + Integer.parseInt(systemId);
        } catch (Exception e) {
            Timber.tag("GeofenceLog").w("Unable to create unique geofence notification ID, using default");
            notificationId = GEOFENCE_LEAVING_NOTIFICATION_ID;
        }

        //pending intent for the body of the away notification
        Intent awayBodyIntent = DashboardActivity.createNew(context);
        // The AlarmState value is the format argument, so the away and home intents get different
        // action strings.
        awayBodyIntent.setAction(context.getString(R.string.geofence_departure_notification_action_text, AlarmState.AWAY));
        awayBodyIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), notificationId);
        awayBodyIntent.putExtra(context.getString(R.string.EXTRA_DESIRED_STATE), AlarmState.AWAY);
        awayBodyIntent.putExtra(context.getString(R.string.EXTRA_SID), systemId);
        awayBodyIntent.putExtra(context.getString(R.string.EXTRA_IS_EXPANDED_INTERACTION), Boolean.toString(false));
        awayBodyIntent.putExtra(context.getString(R.string.EXTRA_IS_LOCATION_REMINDER), Boolean.toString(true));

        Intent awayActionIntent = DashboardActivity.createNew(context);
        awayActionIntent.setAction(context.getString(R.string.geofence_departure_notification_action_text, AlarmState.AWAY));
        awayActionIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), notificationId);
        awayActionIntent.putExtra(context.getString(R.string.EXTRA_DESIRED_STATE), AlarmState.AWAY);
        awayActionIntent.putExtra(context.getString(R.string.EXTRA_SID), systemId);
        awayActionIntent.putExtra(context.getString(R.string.EXTRA_IS_EXPANDED_INTERACTION), Boolean.toString(true));
        awayActionIntent.putExtra(context.getString(R.string.EXTRA_IS_LOCATION_REMINDER), Boolean.toString(true));

        // Home button intent: the same extras as the away button but with the HOME state and its
        // own action.
        Intent homeActionIntent = DashboardActivity.createNew(context);
        homeActionIntent.setAction(context.getString(R.string.geofence_departure_notification_action_text, AlarmState.HOME));
        homeActionIntent.putExtra(context.getString(R.string.EXTRA_NOTIFICATION_ID), notificationId);
        homeActionIntent.putExtra(context.getString(R.string.EXTRA_DESIRED_STATE), AlarmState.HOME);
        homeActionIntent.putExtra(context.getString(R.string.EXTRA_SID), systemId);
        homeActionIntent.putExtra(context.getString(R.string.EXTRA_IS_EXPANDED_INTERACTION), Boolean.toString(true));
        homeActionIntent.putExtra(context.getString(R.string.EXTRA_IS_LOCATION_REMINDER), Boolean.toString(true));

        // Request codes are notificationId, -notificationId and notificationId + 2. The away body and
        // the away button share an action, so only their request codes separate them.
        PendingIntent awayBodyPendingIntent = PendingIntent.getActivity(context, notificationId, awayBodyIntent, PendingIntentUtilsKt.getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT));
        // For systemId "7", notificationId is 33_342, so the codes are 33_342, -33_342 and 33_344.
        PendingIntent awayActionPendingIntent = PendingIntent.getActivity(context, -notificationId, awayActionIntent, PendingIntentUtilsKt.getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT));
        PendingIntent homeActionPendingIntent = PendingIntent.getActivity(context, notificationId + 2, homeActionIntent, PendingIntentUtilsKt.getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT));

        // Tapping the body asks for AWAY, the same as the first button; the second button asks for
        // HOME. Button labels use the localised away and home texts, while the intent actions use
        // the enum values.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_reminder_id))
                .setSmallIcon(R.drawable.ic_normetra_logo_notification)
                .setColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_blue_trusted))
                .setContentTitle(context.getString(R.string.contentful_5pYAEuvY5kIwGycYv2f7OH))
                .setContentText(context.getString(R.string.geofence_leaving_notification_description, siteName))
                .setContentIntent(awayBodyPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(context.getString(R.string.geofence_leaving_notification_description, siteName)))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false)
                .addAction(0, context.getString(R.string.geofence_departure_notification_action_text, context.getString(R.string.geofence_notification_away_text)), awayActionPendingIntent)
                .addAction(0, context.getString(R.string.geofence_departure_notification_action_text, context.getString(R.string.geofence_notification_home_text)), homeActionPendingIntent);

        // A later departure for the same system replaces this notification.
        NotificationManagerCompat.from(context).notify(notificationId, notificationBuilder.build());
    }

    /**
     * Dismisses the given notification with the provided notification ID
     *
     * @param notificationId ID of the notification we're canceling
     */
    public static void dismissNotification(Context context, int notificationId) {
        // Cancels by ID alone through the platform NotificationManager; for a geofence prompt the
        // caller must pass the ID that was posted, which includes the system offset.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

}
