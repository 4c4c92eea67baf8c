/*
 * Gson model of an alarm state reply: success flag, reason text, requested alarm state, last
 * update time and exit delay.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;

public class SS2StateResponse {

    private Boolean success;
    private Long lastUpdated;
    private String reason;
    /**
     * Gson fills this field from either the requestedState key or the alarmState key.
     */
    @SerializedName(value = "requestedState", alternate = "alarmState")
    private AlarmState requestedState;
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
