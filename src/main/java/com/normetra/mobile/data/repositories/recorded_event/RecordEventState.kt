/*
 * Immutable snapshot of the selected event ID, which is null until one is set.
 */
package com.normetra.mobile.data.repositories.recorded_event

data class RecordEventState(
    val selectedEventId: Long? = null
)
