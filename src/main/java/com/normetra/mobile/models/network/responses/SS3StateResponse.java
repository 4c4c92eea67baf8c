/*
 * Read-only alarm state snapshot parsed from JSON: the state, when it changed, the full exit delay
 * and how much of it is left. Fields stay null when absent.
 */
package com.normetra.mobile.models.network.responses;

import com.normetra.mobile.models.enums.AlarmState;

public class SS3StateResponse {
    private AlarmState state;
    private Long stateUpdated;
    private Integer exitDelay;
    private Integer exitDelayRemaining;

    public AlarmState getState() { return state; }
    public Long getStateUpdated() { return stateUpdated; }
    public Integer getExitDelay() { return exitDelay; }
    public Integer getExitDelayRemaining() { return exitDelayRemaining; }

    /**
     * Prints every field, with nulls shown as "null".
     */
    @Override
    public String toString() {
        return "SS3StateResponse{" +
                "state=" + state +
                ", stateUpdated=" + stateUpdated +
                ", exitDelay=" + exitDelay +
                ", exitDelayRemaining=" + exitDelayRemaining +
                '}';
    }
}
