/*
 * Immutable state for a QR-code camera install screen: camera name and model, launch source,
 * queued QRUiEvent items, provisioning token load state, optional body message, OdmonInstallStatus
 * and a processing flag.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource
import com.normetra.mobile.network.common.enums.SsCameraModel

/**
 * Each field has a default, so the no-argument constructor gives the starting state: token
 * Loading, no events, not processing.
 */
data class CameraInstallQRUiState(
    val cameraName: String = "",
    val cameraModel: SsCameraModel = SsCameraModel.SIMPLICAM,
    val isSingleCameraInstallFlow: Boolean = false,
    val cameraInstallLaunchSource: CameraInstallLaunchSource = CameraInstallLaunchSource.OTHER,
    val qrUiEvents: List<QRUiEvent> = emptyList(),
    val cameraProvisioningToken: QRDataState = QRDataState.Loading,
    val bodyMessage: CharSequenceHolder? = null,
    val odmonInstallStatus: OdmonInstallStatus = OdmonInstallStatus.NONE,
    val isProcessing: Boolean = false
)
