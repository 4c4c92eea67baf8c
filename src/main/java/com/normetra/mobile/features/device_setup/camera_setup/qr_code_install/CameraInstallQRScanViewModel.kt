/*
 * Builds the state of the QR scan screen in camera install from remote strings and the camera
 * model. Each time the string catalog emits, the four texts are looked up by the nested enum's ids
 * and the model's help sheet is fetched and attached. If that fetch fails, the help sheet is null.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.ContentfulService
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.network.data.PbCameraModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class CameraInstallQRScanViewModel(
    private val cameraModel: PbCameraModel,
    contentfulStringCatalog: ContentfulStringCatalog,
    private val contentfulService: ContentfulService,
) : ViewModel() {
    /**
     * Shows QrScanUiLoading until the catalog first emits, and a missing string becomes empty
     * text. The help sheet is fetched again on every emission, and the upstream stops as soon as
     * the last collector leaves.
     */
    val uiState: StateFlow<QrScanUiState> = contentfulStringCatalog.getStrings(contentfulStringIds)
        .map { strings ->
            QrScanUiState
                .QrScanUiLoaded(
                    headlineText = strings[QrScanContentfulIds.QrScanHeader.id] ?: "",
                    bodyText = strings[QrScanContentfulIds.QrScanBody.id] ?: "",
                    primaryButtonText = strings[QrScanContentfulIds.QrScanPrimaryButton.id] ?: "",
                    tertiaryButtonText = strings[QrScanContentfulIds.QrScanTertiaryButton.id] ?: "",
                    helpSheet = loadHelpSheet(),
                    cameraModel = cameraModel,
                )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            QrScanUiState.QrScanUiLoading,
        )

    @Suppress("TooGenericExceptionCaught")
    private suspend fun loadHelpSheet(): ContentfulHelpSheet? =
        try {
            // Only SIMPLICAM and DOORBELL have help sheet ids; any other model throws here, the
            // catch below handles it, and the result is null.
            val id = when (cameraModel) {
                PbCameraModel.SIMPLICAM -> QR_SCAN_SIMPLICAN_HELP_SHEET_ID
                PbCameraModel.DOORBELL -> QR_SCAN_VDP_HELP_SHEET_ID
                else -> error("Unsupported camera model: $cameraModel")
            }

            // A loaded model of another type gives null instead of failing.
            contentfulService.loadModel(id.value) as? ContentfulHelpSheet
        } catch (e: Throwable) {
            // Rethrown so that cancelling viewModelScope still stops the coroutine instead of
            // being logged as an error.
            if (e is CancellationException) throw e
            Timber.e(e)
            null
        }

    enum class QrScanContentfulIds(val id: ContentfulStringId) {
        QrScanHeader(ContentfulStringId("4UqhM99Jw5hfdYsuLk7hag")),
        QrScanBody(ContentfulStringId("63YpUSM65obNYdhITO110v")),
        QrScanPrimaryButton(ContentfulStringId("77a96Abvak6YbIFoMqWqry")),
        QrScanTertiaryButton(ContentfulStringId("75rh8ct87FqqNUYhSQUPdM")),
    }

    companion object {
        /**
         * All four enum ids, so the catalog is asked for them in one call.
         */
        private val contentfulStringIds = QrScanContentfulIds.entries.map { it.id }.toSet()

        private val QR_SCAN_SIMPLICAN_HELP_SHEET_ID = ContentfulId("39KpaVU2c0Bh9KYmMW2sP2")
        private val QR_SCAN_VDP_HELP_SHEET_ID = ContentfulId("4bar8R57OghhmKooSplvIJ")
    }
}
