package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchDept

/**
 * Entity that defines the details for a nested agency object.
 */
data class DispatchAgencyDetails(
    /**
     * The department that was dispatched.
     */
    @SerializedName("type")
    val type: AlarmDispatchDept,

    /**
     * Name of the department that was dispatched.
     */
    @SerializedName("name")
    val name: String,
    /**
     * Contact information for the department dispatched.
     */
    @SerializedName("phone")
    val agencyPhoneDetails: InteractiveAlarmExperiencePhoneDetails
)
