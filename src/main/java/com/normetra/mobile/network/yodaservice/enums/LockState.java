/*
 * Lock states keyed by integer codes 0 to 3, with JSON handled by LockStatesAdapter; findByValue
 * turns a code back into a constant.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.network.yodaservice.typeadapters.LockStatesAdapter;

@JsonAdapter(LockStatesAdapter.class)
public enum LockState {
    UNCALIBRATED(0),
    LOCKED(1),
    UNLOCKED(2),
    UNKNOWN(3);

    private int value;

    LockState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LockState findByValue(int value) {
        for (LockState lockState : LockState.values()) {
            if (lockState.getValue() == value) {
                return lockState;
            }
        }

        // A code outside 0 to 3 returns null, not UNKNOWN, even though UNKNOWN has code 3.
        return null;
    }
}
