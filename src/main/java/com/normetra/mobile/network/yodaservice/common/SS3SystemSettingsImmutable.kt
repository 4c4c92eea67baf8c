/*
 * Pairs nullable PinSettings with nullable normal settings, which Gson maps to the JSON keys
 * "pins" and "normal".
 */
package com.normetra.mobile.network.yodaservice.common

import com.google.gson.annotations.SerializedName

data class SS3SystemSettingsImmutable(
    @SerializedName("pins")
    val pins: PinSettings?,

    @SerializedName("normal")
    val normal: SS3NormalSettingsImmutable?
)
