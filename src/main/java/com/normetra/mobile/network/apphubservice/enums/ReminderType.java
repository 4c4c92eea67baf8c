/*
 * Reminder kinds for Gson. ARMING reads from either arming_reminder or arming, and is written as
 * arming_reminder.
 */
package com.normetra.mobile.network.apphubservice.enums;

import com.google.gson.annotations.SerializedName;

public enum ReminderType {

    @SerializedName(value = "arming_reminder", alternate = {"arming"}) ARMING,
    @SerializedName("scheduled_event") SCHEDULED_EVENT,

}
