package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchState

/**
 * Dispatch part of an alarm. dispatchedAgencies is nullable, so callers must handle both null and
 * empty.
 */
data class AlarmDispatchDetails(
    /** Current dispatch state of an alarm. */
    @SerializedName("state")
    val dispatchState: AlarmDispatchState,
    /** Dispatched Agencies during an alarm. */
    @SerializedName("dispatches")
    val dispatchedAgencies: List<Dispatches>?,
)
