/*
 * Presents the current location's cameras as a reorderable list, labels each with an enrollment
 * name, saves every new order through the devices repository and reports the result to analytics
 * when the user goes back. The constructor reads the current location, takes one snapshot of the
 * repository's cameras, computes the intruder-intervention flag once and seeds the state flow from
 * them. Reset and manual reorder both go through onCamerasReordered, which updates the state and
 * persists the uuids at once. onBackClicked only compares the construction-time snapshot with the
 * current state.
 */
package com.normetra.mobile.features.camera_reorder

import androidx.lifecycle.ViewModel
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.isIntruderInterventionSupported
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.data.usecase.LiveGuardStatusUseCase
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class CamerasReorderViewModel(
    private val devicesRepository: DevicesRepository,
    locationRepository: LocationDetailsRepository,
    monitoringRepository: WatchtowerMonitoringRepository,
    liveGuardStatusUseCase: LiveGuardStatusUseCase,
    private val productResourceRepository: ProductResourceRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException when there is no current location, so the view
     * model cannot be built without one.
     */
    private val locationDetails = checkNotNull(locationRepository.currentLocation)
    /**
     * This snapshot is taken once, so later repository changes are not seen. The back handler
     * compares against it, and the analytics lookup searches it.
     */
    private val cameras = devicesRepository.cameras.map { camera -> camera.toPb() }
    /**
     * This uses the watchtower status value read at construction and is not recomputed when that
     * status changes.
     */
    private val intruderInterventionEnabled = liveGuardStatusUseCase.invoke(
        locationDetails,
        monitoringRepository.watchtowerStatus.value,
        cameras,
    )
    private val _uiState = MutableStateFlow(
        CamerasReorderUiState(toReorderCamera(cameras, locationDetails, intruderInterventionEnabled)),
    )
    val uiState: StateFlow<CamerasReorderUiState> = _uiState

    /**
     * Keeps the repository's camera order, so the first state matches the snapshot and a back
     * press without changes reports "cancelled".
     */
    private fun toReorderCamera(
        cameras: List<PbCamera>,
        locationDetails: LocationDetails,
        intruderInterventionEnabled: Boolean,
    ) = cameras.map { pbCamera ->
        ReorderCamera(
            uuid = pbCamera.uuid,
            name = pbCamera.settings.name,
            model = pbCamera.model,
            cameraEnrollmentName = getCameraEnrollmentName(
                locationDetails,
                intruderInterventionEnabled,
                pbCamera,
            ),
            outlineIcon = productResourceRepository.getCameraOutlineIcon(pbCamera.model),
        )
    }

    /**
     * Outdoor protection is checked first, so a camera that has active outdoor monitoring at an
     * eligible location and also supports intervention is labelled outdoor_protection. A camera
     * that matches neither case gets an empty label.
     */
    private fun getCameraEnrollmentName(
        locationDetails: LocationDetails,
        intruderInterventionEnabled: Boolean,
        pbCamera: PbCamera,
    ) = when {
        locationDetails.isLocationEligibleForOutDoorMonitoring() && pbCamera.outdoorMonitoringActive() -> CharSequenceHolder.Resource(R.string.outdoor_protection)

        intruderInterventionEnabled && pbCamera.isIntruderInterventionSupported() -> CharSequenceHolder.Resource(
            R.string.intruder_intervention,
        )

        else -> CharSequenceHolder.Value("")
    }

    fun onResetCameraOrderClicked() {
        // The cameras are sorted by the declaration order of their model enum. sortedBy is stable,
        // so two cameras of the same model keep their current relative order.
        val sortedCameras = uiState.value.cameras.sortedBy { reorderCamera -> reorderCamera.model.ordinal }
        onCamerasReordered(sortedCameras)
    }

    /**
     * Every call writes to the repository straight away, so leaving the screen does not trigger a
     * save.
     */
    fun onCamerasReordered(cameras: List<ReorderCamera>) {
        _uiState.update { currentState -> currentState.copy(cameras = cameras) }
        devicesRepository.updateCamerasOrder(cameras.map { reorderCamera -> reorderCamera.uuid })
    }

    fun onBackClicked() {
        val originalCamerasUuids = cameras.map { camera -> camera.uuid }
        val updatedCamerasUuids = uiState.value.cameras.map { camera -> camera.uuid }

        val params = mutableListOf<Pair<String, String>>()
        // Only the final uuid sequence is compared. If a user moves a camera and then moves it
        // back, the result is "cancelled" even though the repository was updated twice.
        params.add("action" to if (originalCamerasUuids == updatedCamerasUuids) "cancelled" else "saved")
        // Positions whose camera has no analytics value are left out
        listOf(
            "first_position" to uiState.value.cameras.getOrNull(0),
            "second_position" to uiState.value.cameras.getOrNull(1),
            "third_position" to uiState.value.cameras.getOrNull(2),
        ).forEach { (key, camera) ->
            getCameraReorderAnalyticsValue(camera)?.let { value -> params.add(key to value) }
        }

        // The params are spread as varargs, which gives one action pair plus at most three
        // position pairs.
        analyticsRepository.send(
            AnalyticsEvent.Cameras_Tab_Reorder,
            *params.toTypedArray(),
        )
    }

    /**
     * The camera's model is found by looking up its uuid in the snapshot. The result is null when
     * the camera is null, the uuid is missing from the snapshot, or a later step yields null.
     */
    private fun getCameraReorderAnalyticsValue(camera: ReorderCamera?): String? {
        return camera
            ?.uuid
            ?.let { uuid -> cameras.firstOrNull { pbCamera -> pbCamera.uuid == uuid } }
            ?.model
            ?.toSs()
            ?.analyticsTypeParamValue
    }
}
