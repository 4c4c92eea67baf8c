/*
 * Marks an install as enrolled, not enrolled, or having no status.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

enum class OdmonInstallStatus {
    NONE, ENROLLED, NOT_ENROLLED
}
