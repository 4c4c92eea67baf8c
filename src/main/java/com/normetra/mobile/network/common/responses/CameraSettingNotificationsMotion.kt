/*
 * Gson model of three mutable motion-notification flags, read from the JSON keys off, home and
 * away.
 */
package com.normetra.mobile.network.common.responses

import com.google.gson.annotations.SerializedName

data class CameraSettingNotificationsMotion(
    @SerializedName("off")
    var isOff: Boolean,
    @SerializedName("home")
    var isHome: Boolean,
    @SerializedName("away")
    var isAway: Boolean
)
