/*
 * Two shutter positions, each mapped by Gson to the wire string in its annotation.
 */
package com.normetra.mobile.network.common.enums;

import com.google.gson.annotations.SerializedName;

public enum ShutterState {
    @SerializedName("open")
    OPEN,

    @SerializedName("closedAlarmOnly")
    ALARM_ONLY;

    @Override
    public String toString() {
        // Returns the same text as each @SerializedName, so logs and JSON agree; default is
        // reached only if a constant gets no case.
        switch (this) {
            case OPEN:
                return "open";
            case ALARM_ONLY:
                return "closedAlarmOnly";
            default:
                throw new IllegalStateException("Unhandled ShutterState value: " + this);
        }
    }
}
