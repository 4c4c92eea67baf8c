/*
 * Maps subscription alert JSON strings to constants; Gson also reads "Event" as ACTIVITY but
 * writes "Activity".
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum SubscriptionAlertType {

    @SerializedName("Alarm")
    ALARM,

    @SerializedName("Error")
    ERROR,

    @SerializedName(value = "Activity", alternate = {"Event"})
    ACTIVITY,

    @SerializedName("Camera")
    CAMERA,

    @SerializedName("ArmingReminder")
    ARMING_REMINDER,

}
