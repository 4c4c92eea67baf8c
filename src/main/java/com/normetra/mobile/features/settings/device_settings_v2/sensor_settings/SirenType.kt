/*
 * Lists the siren sound types, each mapped to a display label wrapped as a string-resource holder,
 * so the text is resolved later by whatever renders it.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder

enum class SirenType {

    ALARM,
    ENTRY_COUNTDOWN,
    EXIT_COUNTDOWN,
    DOOR_CHIME;

    /**
     * The label is recomputed on every access by an exhaustive when, so adding a constant requires
     * adding its branch.
     */
    val text: CharSequenceHolder
        get() = when (this) {
            ALARM -> CharSequenceHolder.Resource(R.string.alarm_text)
            ENTRY_COUNTDOWN -> CharSequenceHolder.Resource(R.string.entry_countdown_text)
            EXIT_COUNTDOWN -> CharSequenceHolder.Resource(R.string.exit_countdown_text)
            DOOR_CHIME -> CharSequenceHolder.Resource(R.string.door_chime_text)
        }
}
