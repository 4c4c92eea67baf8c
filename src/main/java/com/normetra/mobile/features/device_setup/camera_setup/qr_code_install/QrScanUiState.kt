/*
 * Represents the QR scan screen as either loading or loaded with display texts, an optional help
 * sheet and the camera model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.network.data.PbCameraModel

sealed class QrScanUiState {
    object QrScanUiLoading : QrScanUiState()
    /**
     * Only cameraModel lacks a default; the texts start empty.
     */
    data class QrScanUiLoaded(
        val headlineText: CharSequence = "",
        val bodyText: CharSequence = "",
        val primaryButtonText: CharSequence = "",
        val tertiaryButtonText: CharSequence = "",
        val helpSheet: ContentfulHelpSheet? = null,
        val cameraModel: PbCameraModel
    ) : QrScanUiState()
}
