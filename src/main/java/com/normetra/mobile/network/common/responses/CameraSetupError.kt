package com.normetra.mobile.network.common.responses

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError

/**
 * Camera setup error detail
 */
data class CameraSetupError(
    /**
     * Identifies this error
     */
    @SerializedName("id")
    val errorId: String,

    @SerializedName("code")
    val errorCode: DeviceInitializationError
)
