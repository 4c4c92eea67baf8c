/*
 * Builds and drives the screen for managing outdoor-monitoring enrollment. It combines five inputs
 * into one UI state: the camera named in saved state, the cameras already monitoring outdoors, the
 * location's camera limit, the current dialog and queued one-shot events. Tapping an enrolled
 * camera opens an unenroll dialog. Confirming calls the camera repository to switch monitoring
 * off, and the dialog moves from saving to either none or error. Events stay queued until the
 * screen reports each one handled.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera.PcsCameraRepository
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import javax.inject.Inject

@HiltViewModel
class OdmonManageEnrollmentViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsRepository: AnalyticsRepository,
    val devicesRepository: DevicesRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val pcsCameraRepository: PcsCameraRepository,
    private val productResourceRepository: ProductResourceRepository,
) : ViewModel() {

    /**
     * Holds one dialog at a time; every action replaces whatever dialog was showing before.
     */
    private val dialogState = MutableStateFlow<OdmonManageEnrollmentDialog>(OdmonManageEnrollmentDialog.NoDialog)
    /**
     * Events are queued in a list so more than one can wait for the screen; each entry stays until
     * onUiEventHandled removes it.
     */
    private val uiEvents = MutableStateFlow<List<OdmonManageEnrollmentUiEvent>>(emptyList())

    /**
     * combine emits only after all five flows have emitted. The camera and limit flows drop nulls,
     * so the state stays null until the camera is found and the location reports a limit.
     * WhileSubscribed stops the upstream flows while nothing collects.
     */
    val uiState: StateFlow<OdmonManageEnrollmentUiState?> = combine(
        getCameraToEnrollFlow(),
        getEnrolledCamerasFlow(),
        getMaxCamerasFlow(),
        dialogState,
        uiEvents
    ) { cameraToEnroll, enrolledCameras, maxCameras, dialog, uiEvents ->
        val cameraToEnrollBody = CharSequenceHolder.Resource(cameraToEnroll.model.getLabel())

        // The limit is formatted into the body text, so a limit of 3 puts 3 into that string.
        val enrollmentCountText =
            CharSequenceHolder.Formatted(R.string.odmon_manage_enrollment_body, maxCameras)

        val cameraToEnrollName = cameraToEnroll.settings.name
        val cameraToEnrollImage = cameraToEnroll.model

        // The uuid kept here is the value onUnenrollCamera later passes to the repository.
        val enrolledCamerasUiState = enrolledCameras.map { enrolledCamera ->
            EnrolledCamera(
                uuid = enrolledCamera.uuid,
                imageResource = enrolledCamera.model.getBubbleImage(),
                name = enrolledCamera.settings.name
            )
        }

        OdmonManageEnrollmentUiState(
            label = cameraToEnrollBody,
            body = enrollmentCountText,
            cameraToEnrollName = cameraToEnrollName,
            cameraToEnrollModel = cameraToEnrollImage,
            enrolledCameras = enrolledCamerasUiState,
            dialogState = dialog,
            uiEvents = uiEvents,
        )
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    fun onEnrolledCameraClick(enrolledCamera: EnrolledCamera) {
        dialogState.update { OdmonManageEnrollmentDialog.ShowUnenrollDialog(enrolledCamera) }
    }

    /**
     * The saving dialog is set before the coroutine starts, so it shows for the whole repository
     * call.
     */
    fun onUnenrollCamera(enrolledCamera: EnrolledCamera) {
        dialogState.update { OdmonManageEnrollmentDialog.ShowSavingDialog }
        viewModelScope.launch {
            try {
                // Turn outdoor monitoring off for this camera
                pcsCameraRepository.updateProfileCamera(enrolledCamera.uuid, false)
                dialogState.update { OdmonManageEnrollmentDialog.NoDialog }
                uiEvents.update { it + OdmonManageEnrollmentUiEvent.CameraUnenrolled }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // On any other failure, no CameraUnenrolled event is queued; only the error dialog
                // replaces the saving one.
                dialogState.update { OdmonManageEnrollmentDialog.ShowErrorDialog }
            }
        }
    }

    fun onDismissDialog() {
        dialogState.update { OdmonManageEnrollmentDialog.NoDialog }
    }

    fun onUiEventHandled(uiEvent: OdmonManageEnrollmentUiEvent) {
        // List minus removes only the first equal entry, so if two CameraUnenrolled events are
        // queued, one call removes just one of them.
        uiEvents.update { it - uiEvent }
    }

    /**
     * flatMapLatest drops the search for an old uuid when the saved uuid changes. Nothing is
     * emitted while the uuid is absent or no camera in the list matches it.
     */
    private fun getCameraToEnrollFlow(): Flow<PbCamera> =
        savedStateHandle.getStateFlow<String?>("com.normetra.extra.camera_uuid", null)
            .filterNotNull()
            .flatMapLatest { cameraUuid ->
                devicesRepository.camerasFlow.map { cameras ->
                    cameras.find { it.uuid == cameraUuid }
                }
            }
            .filterNotNull()

    // Cameras that already have outdoor monitoring active
    private fun getEnrolledCamerasFlow(): Flow<List<PbCamera>> =
        devicesRepository.camerasFlow.map { cameras ->
            cameras.filter(PbCamera::outdoorMonitoringActive)
        }

    /**
     * A null anywhere along the location chain is filtered out, so the UI state waits until a
     * limit exists.
     */
    private fun getMaxCamerasFlow(): Flow<Int> =
        locationDetailsRepository.currentLocationFlow.map { locationDetails ->
            locationDetails?.location
                ?.subscriptionFeatures
                ?.outdoorMonitoring
                ?.maxCameras
        }.filterNotNull()

    private fun PbCameraModel.getLabel() =
        this.toSensorType().getSS3Name(false)

    private fun PbCameraModel.getBubbleImage() =
        productResourceRepository.getCameraBubbleImage(this)

    /**
     * Reads the camera model from the current state, so the type is null if the state has not been
     * built yet; the serial comes from a different saved-state key than the camera uuid.
     */
    fun onCloseClick() {
        analyticsRepository.send(
            AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to uiState.value?.cameraToEnrollModel?.getAnalyticsTypeParamValue(),
            "serial" to savedStateHandle.get<String>("serial"),
            "Screen" to "Manage_ODM_Enrollment"
        )
    }
}
