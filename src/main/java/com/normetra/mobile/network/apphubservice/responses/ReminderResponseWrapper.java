/*
 * Wraps the "reminders" JSON array; starting with an empty list means a missing key gives an empty
 * list rather than null.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReminderResponseWrapper {
    @SerializedName("reminders")
    private final List<ReminderResponse> reminders = new ArrayList<>();


    public List<ReminderResponse> getReminders() {
        return reminders;
    }
}
