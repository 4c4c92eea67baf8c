/*
 * Single device model constant, which Gson maps to and from its lowercase JSON name.
 */
package com.normetra.mobile.network.apphubservice.enums

import com.google.gson.annotations.SerializedName

enum class DeviceModel {
    @SerializedName("olympus")
    OLYMPUS
}
