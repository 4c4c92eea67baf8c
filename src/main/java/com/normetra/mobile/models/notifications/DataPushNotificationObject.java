/*
 * Holds the fields of a data push notification, filled either from the push payload's key/value
 * map or from the extras of an Intent. The map constructor copies every key it finds by calling
 * toString on the value. The Intent constructor restores only the desired state and the reminder
 * id, so its other fields stay null. toJsonString writes the fields under their SerializedName
 * keys, which is the form DataPushNotificationUtility stores and reads back with Gson.
 */
package com.normetra.mobile.models.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.DataPushNotificationType;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds the payload of a data push notification.
 */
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

    /**
     * A key that is absent leaves its field null, so callers must expect null from any getter.
     */
    public DataPushNotificationObject(Context context, Map data) {
        if(data.containsKey("type")){
            // The value must spell a DataPushNotificationType constant exactly, case included;
            // otherwise valueOf throws IllegalArgumentException and the object is not built.
            this.type = DataPushNotificationType.valueOf(data.get("type").toString());
        }

        if(data.containsKey("reminderId")){
            this.reminderId = data.get("reminderId").toString();
        }

        if(data.containsKey("desiredState")){
            this.desiredState = data.get("desiredState").toString();
        }

        if(data.containsKey("crontab")){
            this.crontab = data.get("crontab").toString();
        }

        if(data.containsKey("sid")){
            this.sid = data.get("sid").toString();
        }

        if (data.containsKey("subject")) {
            this.subject = data.get("subject").toString();
        }

        if (data.containsKey("body")) {
            this.body = data.get("body").toString();
        }
    }

    /**
     * Reads the extras under the same resource keys that DataPushNotificationUtility puts on its
     * reminder action intents: the set-to-state intent carries the desired state and the edit
     * intent carries the reminder id.
     */
    public DataPushNotificationObject(Context context, Intent data) {
        Bundle extras = data.getExtras();
        // An intent without extras leaves every field null.
        if (extras != null) {
            if (extras.containsKey(context.getString(R.string.EXTRA_DESIRED_STATE))) {
                this.desiredState = extras.get(context.getString(R.string.EXTRA_DESIRED_STATE)).toString();
            }

            if (extras.containsKey(context.getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID))) {
                this.reminderId = extras.get(context.getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID)).toString();
            }
        }
    }

    public DataPushNotificationType getType() {
        return type;
    }

    public String getReminderId() {
        return reminderId;
    }

    public String getDesiredState() {
        return desiredState;
    }

    public String getCrontab() {
        return crontab;
    }

    public String getSid() {
        return sid;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    /**
     * Helper method to return a string of json representation of this object
     * @return a string of json object
     */
    public String toJsonString() {
        // A new Gson is built on each call; the Context argument of the constructors is never
        // stored, so only the seven payload fields are written.
        return new Gson().toJson(this);
    }
}
