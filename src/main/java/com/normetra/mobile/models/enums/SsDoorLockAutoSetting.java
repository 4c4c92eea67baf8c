/*
 * Groups three enums that turn door-lock auto-setting integers into constants and load their
 * labels as strings. Each findByValue scans values() in declaration order and returns null when
 * nothing matches, so callers must check the result. The text getters call
 * App.getContext().getString, so the application context must be available before any label is
 * read.
 */
package com.normetra.mobile.models.enums;

import com.normetra.mobile.R;
import com.normetra.mobile.core.App;

public class SsDoorLockAutoSetting {
    public enum AnyMode {
        /**
         * STATE_LOCK passes the same resource as its short text and its description, so both
         * getters return the same string.
         */
        STATE_LOCK(1, R.string.doorlock_autoLock_mode_lock_desc, R.string.doorlock_autoLock_mode_lock_desc),
        STATE_NOTHING(0, R.string.doorlock_autoLock_mode_do_nothing_desc, R.string.doorlock_autoLock_mode_do_nothing_desc);

        private int value;
        private int textShort;
        private int textDesc;

        AnyMode(int value, int textShort, int textDesc) {
            this.value = value;
            this.textShort = textShort;
            this.textDesc = textDesc;
        }

        /**
         * Example: 1 gives STATE_LOCK, 0 gives STATE_NOTHING, and any other value, such as 2,
         * gives null.
         */
        public static AnyMode findByValue(int value) {
            for (AnyMode mode : AnyMode.values()) {
                if (mode.getValue() == value) {
                    return mode;
                }
            }
            return null;
        }

        public String getTextDesc() {
            return App.getContext().getString(textDesc);
        }

        public int getValue() {
            return value;
        }

        public String getTextShort() {
            return App.getContext().getString(textShort);
        }
    }

    public enum OffMode {
        /**
         * The constructor takes the away-to-off flag first and the home-to-off flag second, so
         * UNLOCK_FROM_HOME is (0, 1) and UNLOCK_FROM_AWAY is (1, 0). The four constants cover each
         * pair of 0 and 1 exactly once.
         */
        UNLOCK_ALWAYS(1, 1, R.string.doorlock_autoLock_mode_unlock_always), UNLOCK_FROM_HOME(0, 1, R.string.doorlock_autoLock_mode_unlock_home), UNLOCK_FROM_AWAY(1, 0, R.string.doorlock_autoLock_mode_unlock_away), DO_NOTHING(0, 0, R.string.doorlock_autoLock_mode_do_nothing_desc);

        private int valueAwayToOff;
        private int valueHomeToOff;
        private int textShort;

        OffMode(int valueAwayToOff, int valueHomeToOff, int textShort) {
            this.valueAwayToOff = valueAwayToOff;
            this.valueHomeToOff = valueHomeToOff;
            this.textShort = textShort;
        }

        /**
         * Both flags must match. For example, (1, 0) gives UNLOCK_FROM_AWAY, and any pair with a
         * value outside 0 and 1 gives null.
         */
        public static OffMode findByValue(int awayToOff, int homeToOff) {
            for (OffMode mode : OffMode.values()) {
                if (mode.getValueAwayToOff() == awayToOff && mode.getValueHomeToOff() == homeToOff) {
                    return mode;
                }
            }
            return null;
        }

        public int getValueAwayToOff() {
            return valueAwayToOff;
        }

        public int getValueHomeToOff() {
            return valueHomeToOff;
        }

        public String getTextShort() {
            return App.getContext().getString(textShort);
        }
    }

    public enum AutoLock {
        /**
         * The values run from 0 to 3 in declaration order; AUTO_LOCK_DISABLED uses one string for
         * both of its texts.
         */
        AUTO_LOCK_DISABLED(0, R.string.doorlock_autoLock_disabled, R.string.doorlock_autoLock_disabled),
        AUTO_LOCK_30S(1, R.string.doorlock_autoLock_30s_short, R.string.doorlock_autoLock_30s_desc),
        AUTO_LOCK_60S(2, R.string.doorlock_autoLock_60s_short, R.string.doorlock_autoLock_60s_desc),
        AUTO_LOCK_5M(3, R.string.doorlock_autoLock_5min_short, R.string.doorlock_autoLock_5min_desc);

        private int value;
        private int textShort;
        private int textDesc;

        AutoLock(int value, int textShort, int textDesc) {
            this.value = value;
            this.textShort = textShort;
            this.textDesc = textDesc;
        }

        public String getTextDesc() {
            return App.getContext().getString(textDesc);
        }

        public int getValue() {
            return value;
        }

        public String getTextShort() {
            return App.getContext().getString(textShort);
        }

        /**
         * Example: 2 gives AUTO_LOCK_60S, while 4 or -1 gives null.
         */
        public static AutoLock findByValue(int value) {
            for (AutoLock autoLock : AutoLock.values()) {
                if (autoLock.getValue() == value) {
                    return autoLock;
                }
            }
            return null;
        }
    }
}
