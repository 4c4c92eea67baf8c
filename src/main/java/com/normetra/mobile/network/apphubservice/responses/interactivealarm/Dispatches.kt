package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchState

/**
 * Entity that defines a dispatch to an agency together with its state.
 */
data class Dispatches(
    /**
     * The details of a department agency involved in an alarm response.
     */
    @SerializedName("agency")
    val agency: DispatchAgencyDetails,
    /**
     * The state of dispatch request from each department agency.
     */
    @SerializedName("state")
    val dispatchState: AlarmDispatchState
)
