/*
 * Holds an alarm-state reply as Gson parses it: a success flag, a reason, the alarm state, an
 * update time and an exit delay. Every field is boxed and stays null when its key is absent.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.AlarmState;

public class SS2StateResponse {

    private Boolean success;

    private String reason;

    /**
     * Filled from either "requestedState" or "alarmState"; if both appear, Gson keeps the value it
     * reads last.
     */
    @SerializedName(value = "requestedState", alternate = "alarmState")
    private AlarmState requestedState;

    private Long lastUpdated;

    private Integer exitDelay;

    public Boolean isSuccess() {
        return success;
    }

    public String getReason() {
        return reason;
    }

    public AlarmState getRequestedState() {
        return requestedState;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public Integer getExitDelay() {
        return exitDelay;
    }
}
