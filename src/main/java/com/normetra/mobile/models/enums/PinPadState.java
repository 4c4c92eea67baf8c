/*
 * Pin pad states with integer codes, converted for Gson by PinPadStatesAdapter.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.models.network.typeadapters.PinPadStatesAdapter;

@JsonAdapter(PinPadStatesAdapter.class)
public enum PinPadState {
    PIN_PAD_ENABLED(0),
    PIN_PAD_DISABLED_30SECONDS(1),
    PIN_PAD_DISABLED_5MINS(2),
    PIN_PAD_DISABLED_30MINS(3);

    private int value;

    PinPadState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants for an exact code and returns null for any code outside 0 to 3, for
     * example 4.
     */
    public static PinPadState findByValue(int value) {
        for (PinPadState pinPadState : values()) {
            if (pinPadState.getValue() == value) return pinPadState;
        }
        return null;
    }
}
