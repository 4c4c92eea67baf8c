/*
 * Gson maps a customer's call status here: one overall state and verification summary, plus
 * optional per-contact states.
 */
package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerState
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerVerificationState

/**
 * customerContacts is nullable, so readers must handle an absent list.
 */
data class AlarmCustomerCallState(
    @SerializedName("state")
    val customerState: AlarmCustomerState,
    @SerializedName("customerContacts")
    val customerContacts: List<AlarmCustomerContactState>?,
    @SerializedName("verificationState")
    val verificationStateSummary: AlarmCustomerVerificationState
)
