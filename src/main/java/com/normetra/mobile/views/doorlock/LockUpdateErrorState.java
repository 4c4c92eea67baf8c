/*
 * Names the ways a lock update can fail, including an unknown failure.
 */
package com.normetra.mobile.views.doorlock;

public enum LockUpdateErrorState {
    OUT_OF_RANGE,
    CONNECTION_FAILED,
    NO_INTERNET,
    UPLOAD_FAILED,
    UNKNOWN
}
