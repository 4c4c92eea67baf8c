/*
 * Lists the system arming states, each mapped to a label.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import com.normetra.mobile.R

enum class SystemState {

    OFF,
    HOME,
    AWAY;

    /**
     * The label is a bare string resource id, not a wrapped holder.
     */
    val text: Int
        get() = when (this) {
            OFF -> R.string.off_text
            HOME -> R.string.home_text
            AWAY -> R.string.away_text
        }
}
