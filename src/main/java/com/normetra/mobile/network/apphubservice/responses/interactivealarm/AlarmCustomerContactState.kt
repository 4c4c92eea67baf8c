/*
 * Gson maps one contact's details together with that contact's own call state and verification
 * state, using the same enum types as the customer-level summary.
 */
package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerState
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerVerificationState

data class AlarmCustomerContactState(
    @SerializedName("contact")
    val contact: AlarmCustomerContactDetails,
    @SerializedName("state")
    val contactState: AlarmCustomerState,
    @SerializedName("verificationState")
    val contactVerificationState: AlarmCustomerVerificationState
)
