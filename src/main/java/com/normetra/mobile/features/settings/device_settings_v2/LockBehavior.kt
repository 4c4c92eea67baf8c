/*
 * Pairs per-state lock settings with auto-lock, and offers companion helpers that turn nullable
 * settings into 0/1 integer flags.
 */
package com.normetra.mobile.features.settings.device_settings_v2

data class LockBehavior(
    val lockOffBehavior: LockOffBehavior,
    val lockHomeBehavior: Boolean,
    val lockAwayBehavior: Boolean,
    val autoLock: AutoLock
) {
    companion object {
        /**
         * Only an explicit true yields 1, so both false and null read as 0.
         */
        fun fromHomeBehavior(homeBehavior: Boolean?): Int {
            return if (homeBehavior == true) 1 else 0
        }

        fun fromAwayBehavior(awayBehavior: Boolean?): Int {
            return if (awayBehavior == true) 1 else 0
        }

        // Maps the lock-off behavior to (away, home) unlock flags
        fun fromLockOffBehavior(lockOffBehavior: LockOffBehavior?): Pair<Int, Int>? {
            return when (lockOffBehavior) {
                LockOffBehavior.NOTHING -> 0 to 0
                LockOffBehavior.UNLOCK_AWAY -> 1 to 0
                LockOffBehavior.UNLOCK_HOME -> 0 to 1
                LockOffBehavior.UNLOCK_ALWAYS -> 1 to 1
                // A missing behavior yields a null pair rather than (0, 0), which keeps it
                // distinct from NOTHING.
                null -> null
            }
        }
    }
}
