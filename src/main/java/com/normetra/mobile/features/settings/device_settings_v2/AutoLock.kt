/*
 * Enumerates auto-lock delay options, each with an integer id.
 */
package com.normetra.mobile.features.settings.device_settings_v2

enum class AutoLock(val id: Int) {
    DISABLED(0),
    THIRTY_SECONDS(1),
    ONE_MINUTE(2),
    FIVE_MINUTES(3);

    companion object {
        /**
         * The when is exhaustive, so adding a constant fails compilation until it gets a label.
         */
        fun AutoLock.analyticsId(): String = when (this) {
            THIRTY_SECONDS -> "30_sec"
            ONE_MINUTE -> "1_min"
            FIVE_MINUTES -> "5_min"
            DISABLED -> "disabled"
        }
    }
}
