package com.normetra.mobile.core

import androidx.annotation.Keep

/**
 * Handle an alarm event for a location.
 *
 * The parameter is the SID of the alarm event.
 *
 * Implement this interface by providing features within your application when the alarm event occurs.
 */
@Keep
interface AlarmEventHandler {
    /**
     * Called with the SID of the alarm event; the handler decides what investigating means in the
     * application.
     */
    fun investigateAlarm(sid: String)
}
