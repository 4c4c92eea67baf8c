/*
 * Single device condition kind, which Gson reads and writes as the lowercase string device.
 */
package com.normetra.mobile.network.apphubservice.enums

import com.google.gson.annotations.SerializedName

enum class DeviceConditionType {
    @SerializedName("device")
    DEVICE
}
