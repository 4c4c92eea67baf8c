/*
 * Describes the criteria for filtering events: an optional date, two flags and a camera list.
 * isEmpty is true only when none of them is set.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.data.PbCamera
import java.time.LocalDate

data class EventFilter(
    val date: LocalDate? = null,
    val commonEvent: Boolean = false,
    val personOnProperty: Boolean = false,
    val cameras: List<PbCamera> = emptyList()
) {
    fun isEmpty(): Boolean {
        return date == null &&
                !commonEvent &&
                !personOnProperty &&
                cameras.isEmpty()
    }
}
