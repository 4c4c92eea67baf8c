/*
 * Holds the options block of a reminder as Gson reads it from the "desiredState" and "paused" JSON
 * keys, with value equality over both fields.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.enums.DesiredState;

import java.util.Objects;

public class ReminderOptions {


    @SerializedName("desiredState")
    private DesiredState desiredState;
    @SerializedName("paused")
    private Boolean paused;


    /**
     * Each single-field constructor leaves the other field null, which toString prints as "null"
     * and equals treats as a distinct value.
     */
    public ReminderOptions(DesiredState desiredState) {
        this.desiredState = desiredState;

    }

    public ReminderOptions(Boolean paused) {
        this.paused = paused;

    }

    public ReminderOptions(DesiredState desiredState, Boolean paused) {
        this.desiredState = desiredState;
        this.paused = paused;
    }

    public DesiredState getDesiredState() {
        return desiredState;
    }



    @Override
    public String toString() {
        return "options{" +
                "desiredState=" + desiredState +
                ",paused=" + paused +
                '}';
    }

    /**
     * A null paused flag, as after the DesiredState-only constructor or with a missing JSON key,
     * reads as not paused.
     */
    public boolean isPaused() {
        return paused != null && paused.booleanValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReminderOptions that = (ReminderOptions) o;
        // The enum field is compared by identity, which is enough because each constant exists
        // only once.
        return desiredState == that.desiredState &&
                Objects.equals(paused, that.paused);
    }

    @Override
    public int hashCode() {
        return Objects.hash(desiredState, paused);
    }
}
