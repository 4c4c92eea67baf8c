/*
 * Unwraps the "reminders" JSON array into a list of ReminderResponse; Gson leaves it null when the
 * key is absent.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReminderResponseWrapper {

    @SerializedName("reminders")
    private List<ReminderResponse> reminders;

    public List<ReminderResponse> getReminders() {
        return reminders;
    }
}
