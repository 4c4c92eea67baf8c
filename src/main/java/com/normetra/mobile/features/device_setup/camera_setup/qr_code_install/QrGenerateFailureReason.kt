/*
 * Names the reasons QR generation can fail, each with a snake_case string; MISSING_CAMERA_NAME
 * maps to the shorter "missing_cam_name".
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

enum class QrGenerateFailureReason(val value: String) {
    MISSING_LOCATION("missing_location"),
    PROVISIONING_TOKEN_FAILURE("provisioning_token_failure"),
    MISSING_WIFI_SSID("missing_wifi_ssid"),
    MISSING_WIFI_PASSWORD("missing_wifi_password"),
    MISSING_CAMERA_NAME("missing_cam_name"),
    QR_IMAGE_FAILURE("qr_image_failure")
}
