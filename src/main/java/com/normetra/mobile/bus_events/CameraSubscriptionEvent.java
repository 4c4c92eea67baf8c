/*
 * Immutable bus message that records whether a camera subscription request succeeded.
 */
package com.normetra.mobile.bus_events;

public class CameraSubscriptionEvent {
    private final boolean mIsSuccess;

    public CameraSubscriptionEvent(boolean success) {
        mIsSuccess = success;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }
}
