/*
 * Holds a camera OTA state: whether an update exists, its status and the download percentage. The
 * defaults are no update, NONE and zero.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class CameraOtaState(
    val updateAvailable: Boolean = false,
    val status: Status = Status.NONE,
    val downloadPercentage: Float = 0f
) {
    /**
     * Each constant is read from a lowerCamelCase JSON string through SerializedName, such as
     * pendingLowBattery.
     */
    enum class Status {
        @SerializedName("none")
        NONE,

        @SerializedName("downloading")
        DOWNLOADING,

        @SerializedName("upgrading")
        UPGRADING,

        @SerializedName("pendingLowBattery")
        PENDING_LOW_BATTERY
    }
}
