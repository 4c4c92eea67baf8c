/*
 * Groups three integer-coded door lock settings as enums. Each has a linear findByValue lookup
 * that maps a raw code back to its constant and returns null when nothing matches. OffMode is
 * keyed by a pair of codes, while AnyMode and AutoLock each use a single code.
 */
package com.normetra.mobile.network.yodaservice.enums;

public class SsDoorLockAutoSetting {

    /**
     * Each constant holds its own (awayToOff, homeToOff) pair of 0 or 1 flags, so the four
     * constants cover every combination.
     */
    public enum OffMode {
        UNLOCK_ALWAYS(1, 1),
        UNLOCK_FROM_HOME(0, 1),
        UNLOCK_FROM_AWAY(1, 0),
        DO_NOTHING(0, 0);

        private int valueAwayToOff;
        private int valueHomeToOff;

        OffMode(int valueAwayToOff, int valueHomeToOff) {
            this.valueAwayToOff = valueAwayToOff;
            this.valueHomeToOff = valueHomeToOff;
        }

        public int getValueAwayToOff() {
            return this.valueAwayToOff;
        }

        public int getValueHomeToOff() {
            return this.valueHomeToOff;
        }

        /**
         * Both codes must match; for example (1, 0) returns UNLOCK_FROM_AWAY, while (2, 0) matches
         * nothing and returns null.
         */
        public static OffMode findByValue(int awayToOff, int homeToOff) {
            OffMode found = null;
            for (OffMode offMode : OffMode.values()) {
                if (offMode.getValueAwayToOff() == awayToOff && offMode.getValueHomeToOff() == homeToOff) {
                    return offMode;
                }
            }
            return found;
        }
    }

    public enum AnyMode {
        STATE_LOCK(1),
        STATE_NOTHING(0);

        private int value;

        AnyMode(int value) { this.value = value; }

        public int getValue() { return this.value; }

        /**
         * Returns null for any code other than 1 or 0.
         */
        public static AnyMode findByValue(int value) {
            AnyMode found = null;
            for (AnyMode anyMode : AnyMode.values()) {
                if (anyMode.getValue() == value) {
                    return anyMode;
                }
            }
            return found;
        }
    }

    public enum AutoLock {
        AUTO_LOCK_DISABLED(0),
        AUTO_LOCK_30S(1),
        AUTO_LOCK_60S(2),
        AUTO_LOCK_5M(3);

        private int value;

        AutoLock(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes 0 to 3 map in order, so 3 returns AUTO_LOCK_5M and 4 returns null.
         */
        public static AutoLock findByValue(int value) {
            AutoLock found = null;
            for (AutoLock autoLock : AutoLock.values()) {
                if (autoLock.getValue() == value) {
                    return autoLock;
                }
            }
            return found;
        }
    }
}
