/*
 * Combines the repository's camera settings flow with a local queue of pending UI events into one
 * state for the monitoring capabilities section. It also applies the rules linking visual
 * verification (VV), LiveGuard (LGP) and mic and audio before any change reaches the repository.
 * Each toggle handler reads the current Loaded state. It then either appends an event for the
 * screen to resolve or writes the change through the repository. The screen removes each event
 * with handleEvent once it has acted on it.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.LiveGuardCameraMicAndAudioUseCase
import com.normetra.mobile.network.data.PbCameraModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CameraSettingsListMonitoringCapabilitiesViewModel(
    private val cameraSettingsRepository: CameraSettingsRepository,
    private val liveGuardCameraMicAndAudioUseCase: LiveGuardCameraMicAndAudioUseCase,
) : ViewModel() {
    private val cameraSettingsFlow = cameraSettingsRepository.cameraSettingsDataFlow

    /**
     * Events stay in this list until handleEvent removes them. Adding the same event twice keeps
     * two entries, and each removal drops only the first match.
     */
    private val _events = MutableStateFlow<List<MonitoringCapabilitiesUiEvent>>(emptyList())

    /**
     * Recomputed whenever the settings or the event list change. Sharing stops when the last
     * collector leaves, and the default state is the value until the first combination is emitted.
     */
    val uiState: StateFlow<MonitoringCapabilitiesUiState> = combine(cameraSettingsFlow, _events) { settings, events ->
        val enrolledCameras = settings?.cameraSettingsList.orEmpty()
        val indoorMonitoringStatus = settings?.indoorMonitoringStatus
        val outdoorMonitoringStatus = settings?.outdoorMonitoringStatus
        // Loaded needs the settings and both monitoring statuses; if any of the three is null, the
        // section stays Loading.
        val state = if (settings != null && indoorMonitoringStatus != null && outdoorMonitoringStatus != null) {
            MonitoringCapabilitiesState.Loaded(
                monitoringCapabilitiesUi = MonitoringCapabilitiesUi(
                    visualVerificationEnabled = indoorMonitoringStatus.visualVerificationEnabled,
                    liveGuardEnabled = indoorMonitoringStatus.liveGuardEnabled,
                    outdoorMonitoringEligible = outdoorMonitoringStatus.isEligible,
                    outdoorMonitoringEnrolledCameraCount = outdoorMonitoringStatus.enrolledCameraCount,
                    isVisualVerificationEligible = indoorMonitoringStatus.isVisualVerificationEligible,
                    isLiveGuardEligible = indoorMonitoringStatus.isLiveGuardEligible,
                    isMicAndAudioRequiredForLGP = enrolledCameras.any {
                        // A null micAndAudio counts as not enabled. One SCOUT_INDOOR_BATTERY
                        // camera with micAndAudio null or false makes this true for the whole
                        // list.
                        it.settings.model == PbCameraModel.SCOUT_INDOOR_BATTERY && it.settings.micAndAudio != true
                    },
                    showSection = indoorMonitoringStatus.isVisualVerificationEligible || outdoorMonitoringStatus.isEligible || indoorMonitoringStatus.isLiveGuardEligible
                )
            )
        } else {
            MonitoringCapabilitiesState.Loading
        }
        MonitoringCapabilitiesUiState(
            state = state,
            events = events
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        MonitoringCapabilitiesUiState()
    )

    /**
     * Called by the screen after it has acted on an event, so the event is not handled again.
     */
    fun handleEvent(event: MonitoringCapabilitiesUiEvent) {
        _events.update { it.minus(event) }
    }

    fun onVVToggled(enabled: Boolean) {
        // Toggles are ignored until the settings have loaded.
        val monitoringCapabilities = (uiState.value.state as? MonitoringCapabilitiesState.Loaded)?.monitoringCapabilitiesUi ?: return

        if (!enabled && monitoringCapabilities.liveGuardEnabled) {
            // Cannot disable VV when LGP is enabled, show confirmation to disable LGP first
            _events.update { it + MonitoringCapabilitiesUiEvent.RequestDisableLGPFirst }
        } else {
            onVVChanged(enabled)
        }
    }

    fun onLGPToggled(enabled: Boolean) {
        val monitoringCapabilities = (uiState.value.state as? MonitoringCapabilitiesState.Loaded)?.monitoringCapabilitiesUi ?: return

        // The checks run in this order, so when VV is off and mic and audio is also missing, only
        // the both-VV-and-LGP request is raised. Turning LGP off always goes straight to the
        // repository.
        if (enabled && !monitoringCapabilities.visualVerificationEnabled) {
            // Cannot enable LGP without VV enabled
            _events.update { it + MonitoringCapabilitiesUiEvent.RequestEnableBothVVAndLGP }
        } else if (enabled && monitoringCapabilities.isMicAndAudioRequiredForLGP) {
            // Cannot enable LGP when mic and audio is disabled for indoor Scout cameras
            _events.update { it + MonitoringCapabilitiesUiEvent.RequestEnableMicAndAudio(isEnablingBoth = false) }
        } else {
            onLiveGuardChanged(enabled)
        }
    }

    fun onVVChanged(enabled: Boolean) {
        // Only the VV flag is given; lgEnabled is passed as null.
        cameraSettingsRepository.modifyIndoorMonitoringStatus(vvEnabled = enabled, lgEnabled = null)
    }

    fun onLiveGuardChanged(enabled: Boolean) {
        cameraSettingsRepository.modifyIndoorMonitoringStatus(vvEnabled = null, lgEnabled = enabled)
    }

    /**
     * Called after the user accepts a mic-and-audio request. isEnablingBoth decides whether VV is
     * also switched on, and it is carried into the failure event.
     */
    fun enableMicAndAudio(isEnablingBoth: Boolean) {
        viewModelScope.launch {
            // The progress event is added before the call and removed in finally, whether the use
            // case returns true, returns false or throws.
            _events.update { it + MonitoringCapabilitiesUiEvent.EnablingMicAndAudio }
            try {
                val success = liveGuardCameraMicAndAudioUseCase()
                if (success) {
                    // VV is written before LGP, in line with the rule in onLGPToggled that LGP
                    // needs VV.
                    if (isEnablingBoth) onVVChanged(true)

                    onLiveGuardChanged(true)
                } else {
                    _events.update { it + MonitoringCapabilitiesUiEvent.EnableMicAndAudioFailed(isEnablingBoth = isEnablingBoth) }
                }
            } catch (_: Exception) {
                _events.update { it + MonitoringCapabilitiesUiEvent.EnableMicAndAudioFailed(isEnablingBoth = isEnablingBoth) }
            } finally {
                _events.update { it.minus(MonitoringCapabilitiesUiEvent.EnablingMicAndAudio) }
            }
        }
    }
}
