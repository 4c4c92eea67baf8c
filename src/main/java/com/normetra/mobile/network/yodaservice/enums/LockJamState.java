/*
 * Jam states keyed by integer codes 0 to 2, with JSON handled by LockJamStatesAdapter; findByValue
 * turns a code into a constant, and isJammed treats the two jammed states as one group.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.network.yodaservice.typeadapters.LockJamStatesAdapter;

@JsonAdapter(LockJamStatesAdapter.class)
public enum LockJamState {
    NOT_JAMMED(0),
    JAMMED_LOCKING(1),
    JAMMED_UNLOCKING(2);

    private int value;

    LockJamState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LockJamState findByValue(int value) {
        for (LockJamState lockState : LockJamState.values()) {
            if (lockState.getValue() == value) {
                return lockState;
            }
        }

        // An unmatched code, e.g. 3, gives null rather than a default, so callers must handle
        // null.
        return null;
    }

    public boolean isJammed() {
        return this == JAMMED_LOCKING || this == JAMMED_UNLOCKING;
    }
}
