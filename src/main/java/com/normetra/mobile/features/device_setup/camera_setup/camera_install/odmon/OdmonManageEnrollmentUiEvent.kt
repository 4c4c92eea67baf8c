/*
 * Screen events; its single case signals that a camera was unenrolled.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

sealed interface OdmonManageEnrollmentUiEvent {
    data object CameraUnenrolled : OdmonManageEnrollmentUiEvent
}
