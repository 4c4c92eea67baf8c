/*
 * Lock jam states with integer codes, converted for Gson by LockJamStatesAdapter.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.models.network.typeadapters.LockJamStatesAdapter;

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

    /**
     * Returns null for any code other than 0, 1 or 2.
     */
    public static LockJamState findByValue(int value) {
        for (LockJamState lockJamState : values()) {
            if (lockJamState.getValue() == value) return lockJamState;
        }
        return null;
    }
}
