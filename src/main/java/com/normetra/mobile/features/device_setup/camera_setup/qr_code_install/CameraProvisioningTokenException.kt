package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

/**
 * Contains a reason, an optional message and an optional error code
 */
data class CameraProvisioningTokenException(
    val reason: QrGenerateFailureReason,
    override val message: String? = null,
    val errorCode: Int? = null,
) : Exception()
