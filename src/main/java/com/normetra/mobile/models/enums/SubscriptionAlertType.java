package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Enum representing the different types of alerts a subscriber can receive.
 */
public enum SubscriptionAlertType {
    @SerializedName("Alarm")
    ALARM,
    @SerializedName("Error")
    ERROR,
    /**
     * Both "Activity" and "Event" deserialize to ACTIVITY; serializing always writes "Activity".
     */
    @SerializedName(value = "Activity", alternate = "Event")
    ACTIVITY,
    @SerializedName("Camera")
    CAMERA,
    @SerializedName("ArmingReminder")
    ARMING_REMINDER
}
