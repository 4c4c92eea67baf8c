/*
 * Builds the camera-limit screen's state by combining two flows. One flow is the camera whose uuid
 * is in the saved state, looked up in the devices repository's camera list. The other is the
 * current location's outdoor-monitoring camera limit. uiState stays null until each flow has
 * produced a value, then rebuilds whenever either changes. onCloseClick reads the latest state for
 * its analytics type, so a close before the state exists sends a null type.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.data.PbCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * State of the screen shown when the location already has as many outdoor-monitoring cameras as
 * its plan allows: the new camera (from the "com.normetra.extra.camera_uuid" argument) and the
 * plan's limit. Null until both are known.
 */
class OdmonEnrollCameraLimitViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsRepository: AnalyticsRepository,
    private val devicesRepository: DevicesRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val productResourceRepository: ProductResourceRepository,
) : ViewModel() {

    /**
     * combine emits only after both flows have a value. A blank camera name becomes null, and the
     * bubble image is resolved from the model. WhileSubscribed collects the repositories only
     * while the screen collects uiState.
     */
    internal val uiState: StateFlow<OdmonEnrollCameraLimitUiState?> = combine(
        getCameraFlow(),
        getMaxCamerasFlow()
    ) { camera, maxCameras ->
        OdmonEnrollCameraLimitUiState(
            label = camera.model.toSensorType().getSS3Name(false),
            headline = R.string.odmon_manage_enrollment_headline,
            body = R.string.odmon_manage_enrollment_body,
            mainIcon = productResourceRepository.getCameraBubbleImage(camera.model),
            cameraName = camera.settings.name.takeIf { it.isNotBlank() },
            cameraModel = camera.model,
            cameraUuid = camera.uuid,
            maxCameras = maxCameras,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * The argument is read as a flow, so a later value under the key switches the lookup, and
     * flatMapLatest drops the search for the old uuid. If the argument is never set, or the list
     * lacks that uuid, nothing is emitted and the state stays null.
     */
    private fun getCameraFlow(): Flow<PbCamera> =
        savedStateHandle.getStateFlow<String?>("com.normetra.extra.camera_uuid", null)
            .filterNotNull()
            .flatMapLatest { cameraUuid ->
                devicesRepository.camerasFlow.map { cameras -> cameras.find { it.uuid == cameraUuid } }
            }
            .filterNotNull()

    /**
     * If any link in the chain is null (no location, no subscription features, no outdoor
     * monitoring or no limit), that value is dropped. The state then keeps its last limit, or
     * stays null if there was none.
     */
    private fun getMaxCamerasFlow(): Flow<Int> =
        locationDetailsRepository.currentLocationFlow.map { locationDetails ->
            locationDetails?.location?.subscriptionFeatures?.outdoorMonitoring?.maxCameras
        }.filterNotNull()

    fun onCloseClick() {
        // The type is null until uiState has a value. The serial comes from the "serial" key, not
        // the camera uuid key, and is sent as null when absent.
        analyticsRepository.send(
            AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to uiState.value?.cameraModel?.getAnalyticsTypeParamValue(),
            "serial" to savedStateHandle.get<String>("serial"),
            "Screen" to "Enroll_Camera_ODM"
        )
    }
}
