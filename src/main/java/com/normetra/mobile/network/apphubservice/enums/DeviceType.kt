/*
 * Single device type constant, which Gson maps to and from the lowercase JSON string camera.
 */
package com.normetra.mobile.network.apphubservice.enums

import com.google.gson.annotations.SerializedName

enum class DeviceType {
    @SerializedName("camera")
    CAMERA
}
