/*
 * Lock states with integer codes, converted for Gson by LockStatesAdapter.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.models.network.typeadapters.LockStatesAdapter;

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

    /**
     * UNKNOWN is code 3, not the fallback: any code outside 0 to 3 returns null.
     */
    public static LockState findByValue(int value) {
        for (LockState lockState : values()) {
            if (lockState.getValue() == value) return lockState;
        }
        return null;
    }
}
