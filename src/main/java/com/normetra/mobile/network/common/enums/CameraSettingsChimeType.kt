/*
 * Chime kinds for camera settings, which Gson maps to the exact PascalCase strings in each
 * annotation.
 */
package com.normetra.mobile.network.common.enums

import com.google.gson.annotations.SerializedName

enum class CameraSettingsChimeType {
    @SerializedName("Mechanical") MECHANICAL,
    @SerializedName("Digital") DIGITAL,
    @SerializedName("NoChime") NO_CHIME,
}
