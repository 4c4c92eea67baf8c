/*
 * Gson maps one contact's name and phone details from the keys name and phone.
 */
package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.SerializedName

data class AlarmCustomerContactDetails(
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: InteractiveAlarmExperiencePhoneDetails
)
