/*
 * Holds one phone contact that Gson fills from the JSON keys number, extension and type, nested
 * under an agency's phone key.
 */
package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.enums.PhoneNumberType

data class InteractiveAlarmExperiencePhoneDetails(
    @SerializedName("number")
    val number: String,
    @SerializedName("extension")
    val extension: String,
    @SerializedName("type")
    val type: PhoneNumberType,
)
