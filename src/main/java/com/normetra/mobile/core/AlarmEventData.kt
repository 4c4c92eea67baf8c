/*
 * Carries an alarm event's SID, location name and description together.
 */
package com.normetra.mobile.core

import androidx.annotation.Keep

@Keep
internal data class AlarmEventData(
    val sid: String,
    val locationName: String,
    val description: String,
)
