/*
 * Wraps the desired state of a reminder, set once in the constructor and never changed, since
 * there is no setter.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.DesiredState;

public class ReminderOptions {

    @SerializedName("desiredState")
    private DesiredState desiredState;

    public ReminderOptions(DesiredState desiredState) {
        this.desiredState = desiredState;
    }

    public DesiredState getDesiredState() {
        return desiredState;
    }

    @Override
    public String toString() {
        // The label options matches the key name under which ReminderResponse stores and prints
        // this object.
        return "options{" +
                "desiredState=" + desiredState +
                '}';
    }

}
