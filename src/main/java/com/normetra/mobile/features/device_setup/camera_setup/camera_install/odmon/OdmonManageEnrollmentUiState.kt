/*
 * Immutable snapshot of the enrollment screen: its texts, the camera waiting to enroll, the
 * cameras already enrolled, the open dialog and any queued events.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

data class OdmonManageEnrollmentUiState(
    val label: CharSequenceHolder,
    val body: CharSequenceHolder,
    val cameraToEnrollName: String,
    val cameraToEnrollModel: PbCameraModel,
    val enrolledCameras: List<EnrolledCamera>,
    val dialogState: OdmonManageEnrollmentDialog = OdmonManageEnrollmentDialog.NoDialog,
    val uiEvents: List<OdmonManageEnrollmentUiEvent> = listOf()
)
