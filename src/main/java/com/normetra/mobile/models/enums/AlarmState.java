/*
 * Alarm states read from JSON. Several constants have no serialized name and arise only from
 * findByName or code. simplify folds the counting and second home/away variants into a state for
 * display, while getBaseState folds every constant into OFF, HOME, AWAY or ALARM. toString
 * lowercases the constant name, and findByName matches that form or the exact name.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public enum  AlarmState {
    @SerializedName(value="off", alternate="OFF")
    OFF,
    @SerializedName(value="home", alternate="HOME")
    HOME,
    HOME_COUNT,
    @SerializedName(value="away", alternate="AWAY")
    AWAY,
    AWAY_COUNT,
    HOME2,
    HOME2_COUNT,
    AWAY2,
    AWAY2_COUNT,
    @SerializedName(value="alarm", alternate="ALARM")
    ALARM,
    ALARM_COUNT,
    ENTRY,
    @SerializedName(value="exitDelay", alternate={"EXIT_DELAY", "exit_delay"})
    EXIT_DELAY,
    TEST,
    /**
     * UNKNOWN is written and read as the empty string.
     */
    @SerializedName(value="")
    UNKNOWN;


    /**
     * Unlike getBaseState, this leaves EXIT_DELAY, ENTRY, TEST and UNKNOWN as they are, and
     * ALARM_COUNT becomes ENTRY rather than ALARM.
     */
    public AlarmState simplify() {
        switch (this) {
            case AWAY_COUNT:
            case AWAY2:
            case AWAY2_COUNT:
                return AWAY;
            case HOME_COUNT:
            case HOME2:
            case HOME2_COUNT:
                return HOME;
            case ALARM_COUNT:
                return ENTRY;
            default:
                return  this;
        }
    }

    public boolean isBaseState() {
        return this == OFF || this == HOME || this == AWAY || this == ALARM;
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps lowercasing independent of the device locale; for example EXIT_DELAY
        // gives "exit_delay".
        return super.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Example: HOME2_COUNT simplifies to HOME and prints "home".
     */
    public String toSimplifiedString() {
        return simplify().toString();
    }

    public AlarmState getBaseState() {
        switch (this) {
            case OFF:
                return OFF;
            case AWAY:
            case AWAY_COUNT:
            case AWAY2:
            case AWAY2_COUNT:
            case EXIT_DELAY:
                return AWAY;
            case HOME:
            case HOME_COUNT:
            case HOME2:
            case HOME2_COUNT:
                return HOME;
            case ALARM:
            case ALARM_COUNT:
            case ENTRY:
                return ALARM;
            case TEST:
            case UNKNOWN:
                return OFF;
        }
        // Every constant returns inside the switch; this line satisfies the compiler, which
        // requires a return after a switch over an enum.
        return OFF;
    }

    /**
     * Matching is case-sensitive: "away" and "AWAY" give AWAY, but "Away", "exitDelay" or null
     * give UNKNOWN.
     */
    public static AlarmState findByName(String name) {
        for (AlarmState state : AlarmState.values()) {
            if (state.toString().equals(name) || state.name().equals(name)) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
