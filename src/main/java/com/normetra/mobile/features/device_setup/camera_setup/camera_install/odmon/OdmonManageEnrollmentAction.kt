/*
 * Two outcomes of managing enrollment: skipping it, or unenrolling a camera.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

internal enum class OdmonManageEnrollmentAction {
    SkipEnrollment,
    CameraUnenrolled
}
