/*
 * Builds the camera models a user can pick during device setup, grouped into outdoor, indoor and
 * doorbell lists, and handles the pick. The user's country is read from the account flow and
 * passed to load, which decides which models appear; the result is exposed as uiState. A selection
 * is checked against Bluetooth support and then against the sensor limit, and the outcome is
 * appended to the uiEvents queue. The UI must report each consumed event back through
 * onUiEventHandled, or it stays in the list.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.bluetooth.permission.BluetoothPermissionManagerInterface
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.canAddMoreSensors
import com.normetra.mobile.data.models.extensions.isBluetoothOnboardingRequired
import com.normetra.mobile.data.models.extensions.isPairableToBS
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * displayedCameras has a default but is followed by parameters without defaults, so callers that
 * omit it must pass the later arguments by name.
 */
class ChooseCameraModelViewModel(
    private val userAccountRepository: UserAccountRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val productResourceRepository: ProductResourceRepository,
    private val mockingBirdEnabled: Boolean,
    private val displayedCameras: Set<DisplayedCamera> =
        setOf(DisplayedCamera.INDOOR, DisplayedCamera.OUTDOOR, DisplayedCamera.DOORBELL),
    private val devicesRepository: DevicesRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val bluetoothPermissionManager: BluetoothPermissionManagerInterface
) : ViewModel() {

    /**
     * Events queue up in order and stay until onUiEventHandled removes them, so an event raised
     * with no collector is not lost.
     */
    private val _uiEvents = MutableStateFlow<List<UiEvent>>(emptyList())
    val uiEvents: StateFlow<List<UiEvent>> = _uiEvents.asStateFlow()

    /**
     * Every list is null until the first non-null account arrives. Afterwards load runs again only
     * when the country changes, and WhileSubscribed stops the upstream when nothing collects.
     */
    val uiState: StateFlow<UiState> =
        userCountry()
            .map { country -> load(country) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = UiState(outdoorCameras = null, indoorCameras = null, doorbells = null)
            )

    /**
     * distinctUntilChanged keeps account updates that leave the country the same from rebuilding
     * the state.
     */
    private fun userCountry(): Flow<SsCountry> =
        userAccountRepository.userAccountFlow
            .filterNotNull()
            .map { it.profile.country }
            .distinctUntilChanged()

    /**
     * Gives the same result for a given country, remote config answer and mockingBirdEnabled flag.
     * Each model's photo comes from productResourceRepository.
     */
    internal fun load(country: SsCountry): UiState {
        val mockingbird =
            CameraModelUiData(
                PbCameraModel.MOCKINGBIRD,
                R.string.mockingbird_singular,
                productResourceRepository.getCameraPhoto(PbCameraModel.MOCKINGBIRD),
                CharSequenceHolder.Resource(R.string.pill_label_new)
            )
        val doorbell =
            CameraModelUiData(
                PbCameraModel.DOORBELL,
                R.string.video_doorbell_pro,
                productResourceRepository.getCameraPhoto(PbCameraModel.DOORBELL),
            )
        // Mockingbird is added only when mockingBirdEnabled is set. The doorbell's condition is
        // always true, so the list holds one or two models.
        val daredevilPhase2Models =
            listOfNotNull(
                mockingbird.takeIf { mockingBirdEnabled },
                doorbell.takeIf { true },
            )
        val olympus = CameraModelUiData(
            PbCameraModel.OLYMPUS,
            R.string.olympus_camera_singular,
            productResourceRepository.getCameraPhoto(PbCameraModel.OLYMPUS),
        )
        // The Olympus model appears only when remote config marks the country as eligible, and it
        // is listed before the battery outdoor camera, which is always present.
        val thunderboltModels =
            listOfNotNull(
                olympus.takeIf { remoteConfigRepository.isEligibleForOlympus(country.toCommon()) },
                CameraModelUiData(
                    PbCameraModel.SHIELD_BATTERY_OUTDOOR,
                    R.string.shield_camera_singular,
                    productResourceRepository.getCameraPhoto(PbCameraModel.SHIELD_BATTERY_OUTDOOR)
                ),
            )
        // Indoor models have no conditions, so this list always holds both entries.
        val wolverineModels =
            listOf(
                CameraModelUiData(
                    PbCameraModel.SCOUT_INDOOR_BATTERY,
                    R.string.scout_camera_singular,
                    productResourceRepository.getCameraPhoto(PbCameraModel.SCOUT_INDOOR_BATTERY),
                ),
                CameraModelUiData(
                    PbCameraModel.SIMPLICAM,
                    R.string.simplicam_singular,
                    productResourceRepository.getCameraPhoto(PbCameraModel.SIMPLICAM),
                ),
            )
        // A category missing from displayedCameras becomes null, not an empty list. For example,
        // with displayedCameras = {INDOOR}, only indoorCameras is non-null.
        return UiState(
            outdoorCameras = thunderboltModels.takeIf { DisplayedCamera.OUTDOOR in displayedCameras },
            indoorCameras = wolverineModels.takeIf { DisplayedCamera.INDOOR in displayedCameras },
            doorbells = daredevilPhase2Models.takeIf { DisplayedCamera.DOORBELL in displayedCameras }
        )
    }

    fun onUiEventHandled(event: UiEvent) {
        // Removes every queued entry equal to event, so duplicates of it are cleared together.
        _uiEvents.update { events -> events.filter { it != event } }
    }

    fun onModelSelected(cameraModel: PbCameraModel) {
        // The order of the checks sets the priority. An unsupported camera shows the unsupported
        // message even when the sensor limit is also reached.
        if (!isCameraSupported(cameraModel)) _uiEvents.update { it + UiEvent.ShowUnsupportedCamera }
        else if (cameraModel.canAddMoreSensors()) _uiEvents.update { it + UiEvent.NavigateOnSelection(cameraModel) }
        else {
            // Analytics is sent only on the max-sensors path, tagged with the install menu as its
            // source.
            analyticsRepository.send(
                AnalyticsEvent.Device_Setup_Max_Sensors_Reached,
                "source" to "device_install_menu"
            )
            _uiEvents.update { it + UiEvent.ShowMaxSensorsDialog(maxSensorsLimit = 100) }
        }
    }

    /**
     * A model that is not pairable to a base station always passes. Otherwise the answer depends
     * on the current ss3Sensors.
     */
    private fun PbCameraModel.canAddMoreSensors(): Boolean =
        !isPairableToBS() || devicesRepository.ss3Sensors.canAddMoreSensors()

    /**
     * A camera counts as supported when it needs no Bluetooth onboarding, or when the phone
     * supports Bluetooth.
     */
    private fun isCameraSupported(cameraModel: PbCameraModel) =
        !cameraModel.isBluetoothOnboardingRequired() ||
                bluetoothPermissionManager.isBluetoothSupportedByDevice()
}
