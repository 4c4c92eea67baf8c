/*
 * Builds the list of cameras awaiting setup from two device repository streams. Cameras and
 * sensors are combined and filtered, then sorted. Each sensor is then mapped to a UI model, and
 * sensors whose type has no camera model are dropped. The result is exposed as a StateFlow that
 * starts from a default state.
 */
package com.normetra.mobile.features.settings.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.identifyingName
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.models.extensions.toCameraModel
import com.normetra.mobile.data.models.extensions.isPairableToBS
import com.normetra.mobile.data.models.extensions.matchesCamera
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PendingSetupCameraListViewModel(
    private val devicesRepository: DevicesRepository,
    private val productResourceRepository: ProductResourceRepository,
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so short gaps such as a configuration change do not restart it.
     */
    val uiState: StateFlow<PendingSetupCameraListUiState> = pendingCameraSensors()
        .map { cameraSensors ->
            PendingSetupCameraListUiState(
                cameras = cameraSensors.mapNotNull { it.toPendingSetupCamera() }
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = PendingSetupCameraListUiState(),
        )

    // Camera sensors not yet matched by a base-station-pairable camera, sorted by name
    private fun pendingCameraSensors(): Flow<List<PbSensorV3>> {
        // combine waits until both flows have emitted once, then recomputes on every emission from
        // either. Upper-casing the sort key makes the ordering case-insensitive.
        return combine(
            devicesRepository.camerasFlow,
            devicesRepository.ss3SensorsFlow,
        ) { cameras, sensors ->
            sensors.filter { sensor ->
                sensor.type.isCameraAsSensor && cameras.none { camera ->
                    camera.model.isPairableToBS() && sensor.matchesCamera(camera)
                }
            }.sortedBy { it.identifyingName().uppercase() }
        }
    }

    /**
     * Returns null when the sensor type maps to no camera model, which removes that sensor from
     * the list.
     */
    fun PbSensorV3.toPendingSetupCamera(): PendingSetupCamera? {
        val model = type.toCameraModel() ?: return null
        val ss3Name = type.getSS3Name(false)
        return PendingSetupCamera(
            model = model,
            name = CharSequenceHolder.Resource(ss3Name),
            icon = productResourceRepository.getCameraOutlineIcon(model),
            serial = serial,
        )
    }
}
