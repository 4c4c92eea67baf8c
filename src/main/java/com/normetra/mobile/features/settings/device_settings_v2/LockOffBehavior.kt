/*
 * Lists the lock-off choices, each mapped to a fixed analytics identifier.
 */
package com.normetra.mobile.features.settings.device_settings_v2

enum class LockOffBehavior {
    NOTHING,
    UNLOCK_HOME,
    UNLOCK_AWAY,
    UNLOCK_ALWAYS
    ;

    companion object {
        /**
         * This is declared in the companion, so callers outside the enum need the companion in
         * scope to call it.
         */
        fun LockOffBehavior.toAnalyticsId(): String {
            return when (this) {
                NOTHING -> "do_nothing"
                UNLOCK_HOME -> "unlock_from_home"
                UNLOCK_AWAY -> "unlock_from_away"
                UNLOCK_ALWAYS -> "unlock_always"
            }
        }
    }
}
