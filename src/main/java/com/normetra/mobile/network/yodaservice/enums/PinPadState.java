/*
 * PIN pad states keyed by codes 0 to 3, where code 0 is enabled and every nonzero code is a
 * disabled state; findByValue maps a code back to a constant, with JSON handled by
 * PinPadStatesAdapter.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.network.yodaservice.typeadapters.PinPadStatesAdapter;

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

    public static PinPadState findByValue(int value) {
        for (PinPadState pinPadState : PinPadState.values()) {
            if (pinPadState.getValue() == value) {
                return pinPadState;
            }
        }

        // An unmatched code, e.g. 4, returns null, so callers must handle a missing state.
        return null;
    }
}
