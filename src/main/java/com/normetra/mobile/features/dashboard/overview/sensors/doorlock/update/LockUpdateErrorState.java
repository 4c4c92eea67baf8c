/*
 * Five named error states for a lock update, with no extra data.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update;

public enum LockUpdateErrorState {
    OUT_OF_RANGE,
    CONNECTION_FAILED,
    NO_INTERNET,
    UPLOAD_FAILED,
    UNKNOWN
}
