/*
 * Holds the fields of a data push notification, filled either from a Firebase RemoteMessage data
 * map or from an Intent's extras, and can be written back out as JSON with Gson. The RemoteMessage
 * constructor reads fixed literal keys. The Intent constructor and the two static checks look keys
 * up through string resources, so the two sets of keys are defined in different places and must be
 * kept in step. The Intent path fills only the reminder, desired state and crontab fields.
 * getNotificationId turns the collapse key, or else the event id, into an int id for the
 * notification.
 */
package com.normetra.mobile.data.models.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.R;

import java.io.Serializable;
import java.util.Map;

public class DataPushNotificationObject implements Serializable {

    @SerializedName("type")
    private DataPushNotificationType type;

    @SerializedName("reminderId")
    private String reminderId;

    @SerializedName("desiredState")
    private String desiredState;

    @SerializedName("crontab")
    private String crontab;

    @SerializedName("sid")
    private String sid;

    @SerializedName("subject")
    private String subject;

    @SerializedName("body")
    private String body;

    @SerializedName("isCritical")
    private Boolean isCritical;

    /**
     * A primitive, so it reads 0 when the key is absent, unlike the boxed eventId and isCritical,
     * which stay null.
     */
    @SerializedName("eventCid")
    private int eventCid;

    @SerializedName("eventId")
    private Long eventId;

    @SerializedName("eventType")
    private String eventType;

    @SerializedName("collapseKey")
    private String collapseKey;

    /**
     * Tests only that the resource-named reminder key is present; its value is never checked, so
     * an empty value still counts as a reminder.
     */
    public static boolean isReminderEvent(Context context, Map<String, String> data) {
        return data.containsKey(context.getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID));
    }

    /**
     * A missing key gives false, and Boolean.parseBoolean accepts only "true" in any case, so
     * values such as "1" or "yes" also give false.
     */
    public static boolean isCriticalEvent(Context context, Map<String, String> data) {
        return data.containsKey(context.getString(R.string.EXTRA_NOTIFICATION_IS_CRITICAL)) && Boolean.parseBoolean(data.get(context.getString(R.string.EXTRA_NOTIFICATION_IS_CRITICAL)));
    }

    public DataPushNotificationObject(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        if (data.containsKey("type")) {
            // Enum valueOf matches the constant name exactly and throws IllegalArgumentException
            // for anything else; here only "arming" parses. @SerializedName affects Gson only, not
            // valueOf.
            this.type = DataPushNotificationType.valueOf(data.get("type"));
        }

        if (data.containsKey("reminderId")) {
            this.reminderId = data.get("reminderId");
        }

        if (data.containsKey("desiredState")) {
            this.desiredState = data.get("desiredState");
        }

        if (data.containsKey("crontab")) {
            this.crontab = data.get("crontab");
        }

        // "sid" wins when both keys are present; "accountSid" is read only as a fallback.
        if (data.containsKey("sid")) {
            this.sid = data.get("sid");
        } else if (data.containsKey("accountSid")) {
            this.sid = data.get("accountSid");
        }

        if (data.containsKey("subject")) {
            this.subject = data.get("subject");
        }

        if (data.containsKey("body")) {
            this.body = data.get("body");
        }

        if (data.containsKey("isCritical")) {
            this.isCritical = Boolean.parseBoolean(data.get("isCritical"));
        }

        if (data.containsKey("eventCid")) {
            // Integer.parseInt throws NumberFormatException on non-numeric text, which aborts the
            // whole constructor.
            this.eventCid = Integer.parseInt(data.get("eventCid"));
        }

        if (data.containsKey("eventType")) {
            this.eventType = data.get("eventType");
        }

        if (data.containsKey("eventId")) {
            this.eventId = Long.parseLong(data.get("eventId"));
        }

        if (remoteMessage.getCollapseKey() != null) {
            this.collapseKey = remoteMessage.getCollapseKey();
        }
    }

    /**
     * Every field not read here stays at its default: null, or 0 for eventCid. When the Intent has
     * no extras, nothing is set at all.
     */
    public DataPushNotificationObject(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey(context.getString(R.string.EXTRA_DESIRED_STATE))) {
                // Extras are read as Object and converted with toString, so a non-string extra
                // such as a number is stored as its text.
                this.desiredState = extras.get(context.getString(R.string.EXTRA_DESIRED_STATE)).toString();
            }

            if (extras.containsKey(context.getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID))) {
                this.reminderId = extras.get(context.getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID)).toString();
            }

            if (extras.containsKey(context.getString(R.string.EXTRA_CRONTAB_ID))) {
                this.crontab = extras.get(context.getString(R.string.EXTRA_CRONTAB_ID)).toString();
            }
        }
    }

    public DataPushNotificationType getType() {
        return type;
    }

    public String getReminderId() {
        return this.reminderId;
    }

    public String getDesiredState() {
        return this.desiredState;
    }

    public String getCrontab() {
        return this.crontab;
    }

    public String getSid() {
        return this.sid;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Returns the same field as isCritical(); both are null when the message carried no isCritical
     * key.
     */
    public Boolean getCritical() {
        return isCritical;
    }

    public Long getEventId() {
        return eventId;
    }

    public Boolean isCritical() {
        return this.isCritical;
    }

    public int getEventCid() {
        return this.eventCid;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Without a collapse key, eventId must be set, because it is unboxed. Example: eventId
     * 2147483650 % 2147483647 gives id 3.
     */
    public int getNotificationId() {
        if (collapseKey != null) {
            return collapseKey.hashCode();
        } else {
            return (int) (eventId % Integer.MAX_VALUE);
        }
    }

    public String getCollapseKey() {
        return this.collapseKey;
    }

    /**
     * Changing the collapse key also changes the id that getNotificationId returns.
     */
    public void setCollapseKey(String collapseKey) {
        this.collapseKey = collapseKey;
    }

    @Override
    public String toString() {
        return "DataPushNotificationObject{" +
                "type=" + type +
                ", reminderId='" + reminderId + '\'' +
                ", desiredState='" + desiredState + '\'' +
                ", crontab='" + crontab + '\'' +
                ", sid='" + sid + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", isCritical=" + isCritical +
                ", eventCid=" + eventCid +
                ", eventId=" + eventId +
                ", eventType='" + eventType + '\'' +
                ", collapseKey='" + collapseKey + '\'' +
                '}';
    }
}
