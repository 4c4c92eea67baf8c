/*
 * Drives the post-setup opt-in step: it takes the camera uuid from saved state, looks up that
 * camera's model once in viewModelScope, and maps the model to the next navigation destination.
 * The familiar-face check and the analytics calls are plain delegations.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.ShowCameraSetupFamiliarFaceUseCase
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.network.data.PbCameraModel

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

class OdmonQaAiOptInViewModel(
    private val devicesRepository: DevicesRepository,
    private val savedStateHandle: SavedStateHandle,
    private val showFamiliarFaceUseCase: ShowCameraSetupFamiliarFaceUseCase,
    private val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
) : ViewModel() {

    /**
     * Read in the initializer, so constructing the view model without this saved-state key throws
     * IllegalStateException.
     */
    val cameraUuid: String = savedStateHandle.get<String>("com.normetra.extra.camera_uuid") ?: error("Required value was null.")
    /**
     * Starts at construction and reads only the first emission of camerasFlow. An unknown uuid
     * fails the deferred, and nextScreen rethrows that failure when it awaits.
     */
    val cameraModel: Deferred<PbCameraModel> = viewModelScope.async {
        devicesRepository.camerasFlow.first().find { it.uuid == cameraUuid }?.model
            ?: error("Camera not found")
    }

    suspend fun shouldShowFamiliarFace(): Boolean = showFamiliarFaceUseCase(cameraUuid)

    /**
     * DOORBELL routes to the QR-connected screen, the three other listed models route to the
     * success summary, and any other model throws.
     */
    suspend fun nextScreen(): Pair<Int, String> {
        return when (val model = cameraModel.await()) {
            PbCameraModel.OLYMPUS -> R.id.samsaraSuccessSummaryFragment to cameraUuid
            PbCameraModel.DOORBELL -> R.id.cameraInstallQrConnectedFragment to cameraUuid
            PbCameraModel.SCOUT_INDOOR_BATTERY -> R.id.samsaraSuccessSummaryFragment to cameraUuid
            PbCameraModel.MOCKINGBIRD -> R.id.samsaraSuccessSummaryFragment to cameraUuid
            else -> error("Odmon Opt In not implemented for $model")
        }
    }
    fun familiarFaceLaunched() = outdoorMonitoringAnalytics.cameraSetupFamiliarFaceLaunched()
    fun familiarFaceExited() = outdoorMonitoringAnalytics.cameraSetupFamiliarFaceExited()
}
