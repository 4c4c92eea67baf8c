package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import com.normetra.mobile.network.apphubservice.enums.DesiredState;

/**
 * Possible alarm states.
 */
public enum AlarmState {

    /**
     * "off" (disarmed) base state.
     */
    @SerializedName(value = "off", alternate = "OFF")
    OFF,

    /**
     * Home base state.
     */
    @SerializedName(value = "home", alternate = "HOME")
    HOME,

    /**
     * Countdown to alarm in home state.
     */
    HOME_COUNT,

    /**
     * Away base state.
     */
    @SerializedName(value = "away", alternate = "AWAY")
    AWAY,

    /**
     * Countdown to alarm in away state.
     */
    AWAY_COUNT,

    /**
     * Secondary home state.
     */
    HOME2,

    /**
     * Countdown to alarm in secondary home state.
     */
    HOME2_COUNT,

    /**
     * Secondary away state.
     */
    AWAY2,

    /**
     * Countdown to alarm in secondary away state.
     */
    AWAY2_COUNT,

    /**
     * Alarm base state.
     */
    @SerializedName(value = "alarm", alternate = "ALARM")
    ALARM,

    /**
     * Countdown to alarm.
     */
    ALARM_COUNT,

    /**
     * Entry state
     */
    ENTRY,

    /**
     * Exit delay state.
     */
    @SerializedName(value = "exitDelay", alternate = { "EXIT_DELAY", "exit_delay" })
    EXIT_DELAY,

    /**
     * Test.
     */
    TEST,

    /**
     * Unknown or unrecognized state.
     */
    @SerializedName("")
    UNKNOWN;

    /**
     * Simplifies a state. For ex. if called from <code>HOME_COUNT</code>, it will return
     * <code>HOME</code>, for <code>AWAY_COUNT</code> it will return <code>AWAY</code>, and for
     * <code>ALARM_COUNT</code> it will return <code>ENTRY</code>; all other states are returned
     * as-is. Secondary away and home states count as their parent states.
     *
     * @return The simplified {@link AlarmState} instance.
     */
    public AlarmState simplify() {
        // This differs from getBaseState. ALARM_COUNT becomes ENTRY, and ENTRY, EXIT_DELAY and
        // ALARM are returned unchanged.
        switch (this) {
            case HOME_COUNT:
            case HOME2:
            case HOME2_COUNT:
                return AlarmState.HOME;
            case AWAY_COUNT:
            case AWAY2:
            case AWAY2_COUNT:
                return AlarmState.AWAY;
            case ALARM_COUNT:
                return AlarmState.ENTRY;
            default:
                return this;
        }
    }

    /**
     * Returns <code>true</code> if <code>this</code> is a base state (off, home, away, alarm), and
     * <code>false</code> otherwise.
     *
     * @return <code>true</code> if <code>this</code> is a base state, and <code>false</code>
     * otherwise
     */
    public boolean isBaseState() {
        return this == OFF
                || this == HOME
                || this == AWAY
                || this == ALARM;
    }

    /**
     * Returns the base state of the given state (i.e., if given a count state, will return the base
     * state it represents, if given a base state, will return itself).
     *
     * @return The base {@link AlarmState} instance.
     */
    public AlarmState getBaseState() {
        // EXIT_DELAY counts as AWAY, ENTRY counts as ALARM, and TEST and UNKNOWN fall back to OFF.
        // The default branch makes any newly added constant OFF too.
        switch (this) {
            case HOME_COUNT:
            case HOME2:
            case HOME2_COUNT:
            case HOME:
                return HOME;
            case AWAY_COUNT:
            case AWAY2:
            case AWAY2_COUNT:
            case AWAY:
            case EXIT_DELAY:
                return AWAY;
            case ALARM_COUNT:
            case ALARM:
            case ENTRY:
                return ALARM;
            case OFF:
            case TEST:
            case UNKNOWN:
            default:
                return OFF;
        }
    }

    /**
     * Finds the <code>AlarmState</code> that is named <code>name</code>. Returns
     * <code>UNKNOWN</code> if not found.
     *
     * @param name The name to find with.
     * @return The <code>AlarmState</code> found, or <code>UNKNOWN</code>
     */
    public static AlarmState findByName(final String name) {
        // Accepts either the lowercase toString form ("home_count") or the constant name
        // ("HOME_COUNT"). Any other spelling gives UNKNOWN, never null.
        for (AlarmState alarmState : AlarmState.values()) {
            if (alarmState.toString().equals(name)
                    || alarmState.name().equals(name)) {
                return alarmState;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns the lowercase string representation of the simplified alarm state.
     *
     * @return The simplified alarm state as a lowercase string.
     */
    public String toSimplifiedString() {
        // The result uses the lowercase toString, so for example HOME2_COUNT gives "home".
        return simplify().toString();
    }

    @Override
    public String toString() {
        // The lowercase name is also what findByName compares against first. It can differ from
        // the Gson name, as with EXIT_DELAY, whose toString is "exit_delay" while Gson writes
        // "exitDelay".
        return super.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Returns the corresponding <code>DesiredState</code> value.
     *
     * @return The <code>DesiredState</code> equivalent.
     */
    public DesiredState toDesiredState() {
        // ALARM, ALARM_COUNT and ENTRY have no DesiredState and return null, so callers must
        // handle null.
        switch (this) {
            case HOME_COUNT:
            case HOME2:
            case HOME2_COUNT:
            case HOME:
                return DesiredState.HOME;
            case AWAY_COUNT:
            case AWAY2:
            case AWAY2_COUNT:
            case AWAY:
            case EXIT_DELAY:
                return DesiredState.AWAY;
            case OFF:
            case TEST:
            case UNKNOWN:
                return DesiredState.OFF;
            default:
                return null;
        }
    }
}
