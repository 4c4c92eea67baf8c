/*
 * Runs the LGP education onboarding flow and exposes it as one StateFlow of
 * LGPEducationOnBoardingUiState. On creation it fetches the watchtower status once and picks a
 * screen, or LoadingFailed. enableVVAndLGP and enableLGP first check camera mic and audio; if any
 * are off they show the EnableMicAndAudio dialog, and enableMicAndAudio later resumes the matching
 * setup. Each setup shows Processing, calls the repository in viewModelScope, logs the outcome and
 * ends in a successState or an error dialog.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.bleak.mockingbirdSupport.runCatchingCancelable
import com.normetra.mobile.analytics.educationScreenLGPActionEnable
import com.normetra.mobile.analytics.educationScreenLGPViewed
import com.normetra.mobile.analytics.educationScreenVVAndLGPActionEnable
import com.normetra.mobile.analytics.educationScreenVVAndLGPViewed
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.checkIfAllLiveGuardCameraMicAndAudioIsEnabled
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.LiveGuardCameraMicAndAudioUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LGPEducationOnBoardingViewModel(
    private val watchtowerMonitoringRepository: WatchtowerMonitoringRepository,
    private val liveGuardCameraMicAndAudioUseCase: LiveGuardCameraMicAndAudioUseCase,
    private val devicesRepository: DevicesRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {
    /**
     * All writes go through update with copy, so coroutines each change the latest value rather
     * than overwriting each other's fields.
     */
    private val _uiState = MutableStateFlow(LGPEducationOnBoardingUiState())
    val uiState: StateFlow<LGPEducationOnBoardingUiState> = _uiState.asStateFlow()

    init {
        // Runs once per instance, so the status is fetched only at creation; until it returns,
        // uiState keeps its initial value.
        viewModelScope.launch {
            try {
                val watchtowerStatus = watchtowerMonitoringRepository.fetchWatchtowerStatus(false)
                // Both flags off gives VVAndLGPDisabled, and VV on with LGP off gives LGPDisabled;
                // any status with watchtowerFeatureEnabled true, even with VV off, hits else and
                // changes nothing.
                when {
                    !watchtowerStatus.visualVerificationEnabled && !watchtowerStatus.watchtowerFeatureEnabled -> {
                        logVVAndLgpViewedAnalyticsAndUpdateUi()
                    }

                    watchtowerStatus.visualVerificationEnabled && !watchtowerStatus.watchtowerFeatureEnabled -> {
                        logLgpViewedAnalyticsAndUpdateUi()
                    }

                    else -> {
                        // LGP is already enabled, nothing to update
                    }
                }
            } catch (ce: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of being
                // caught below as a load failure.
                throw ce
            } catch (e: Exception) {
                // Any other fetch error switches to LoadingFailed and clears any dialog.
                updateUiState(screen = LGPEducationOnBoardingScreen.LoadingFailed)
            }
        }
    }

    fun enableVVAndLGP() {
        // With mic or audio off, setup waits behind the EnableMicAndAudio dialog until
        // enableMicAndAudio turns them on.
        if (devicesRepository.checkIfAllLiveGuardCameraMicAndAudioIsEnabled()) {
            setupVVAndLiveGuardProtectionFeature()
        } else {
            displayDialog(DialogType.EnableMicAndAudio)
        }
    }

    fun setupVVAndLiveGuardProtectionFeature() {
        // Set before launching so the dialog appears at once; failure replaces it with an error
        // dialog, while success only writes successState.
        displayDialog(DialogType.Processing)
        viewModelScope.launch {
            // Failures are folded into null by runCatchingCancelable, so a thrown error and a disabled
            // result both reach the same error dialog. Cancellation is rethrown.
            val vvSetUpResult = runCatchingCancelable {
                watchtowerMonitoringRepository.setupVisualVerificationFeature(isEnabled = true)
            }.getOrNull()
            // LGP is tried only after VV reports enabled; a null result or a false flag skips LGP
            // and takes the failure branch.
            if (vvSetUpResult?.visualVerificationEnabled == true) {
                val lgpSetupResult = runCatchingCancelable {
                    watchtowerMonitoringRepository.setupLiveGuardProtectionFeature(
                        isEnabled = true
                    )
                }.getOrNull()
                if (lgpSetupResult?.watchtowerFeatureEnabled == true) {
                    // Every completed attempt logs this event exactly once, with "true" here and
                    // "false" on either failure branch.
                    educationScreenVVAndLGPActionEnable(
                        analyticsRepo = analyticsRepository,
                        setupStatus = "true"
                    )
                    onLGPAndVVEnabledSuccessfully()
                } else {
                    educationScreenVVAndLGPActionEnable(
                        analyticsRepo = analyticsRepository,
                        setupStatus = "false"
                    )
                    displayDialog(DialogType.EnableVVAndLGPError)
                }
            } else {
                educationScreenVVAndLGPActionEnable(
                    analyticsRepo = analyticsRepository,
                    setupStatus = "false"
                )
                displayDialog(DialogType.EnableVVAndLGPError)
            }
        }
    }

    fun setupLiveGuardProtectionFeature() {
        displayDialog(DialogType.Processing)
        viewModelScope.launch {
            // A thrown error and a false watchtowerFeatureEnabled end the same way: "false" is
            // logged and EnableLGPError is shown.
            try {
                val watchtowerStatus =
                    watchtowerMonitoringRepository.setupLiveGuardProtectionFeature(isEnabled = true)
                if (watchtowerStatus.watchtowerFeatureEnabled) {
                    educationScreenLGPActionEnable(
                        analyticsRepo = analyticsRepository,
                        setupStatus = "true"
                    )
                    onLGPEnabledSuccessfully()
                } else {
                    educationScreenLGPActionEnable(
                        analyticsRepo = analyticsRepository,
                        setupStatus = "false"
                    )
                    displayDialog(DialogType.EnableLGPError)
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                educationScreenLGPActionEnable(
                    analyticsRepo = analyticsRepository,
                    setupStatus = "false"
                )
                displayDialog(DialogType.EnableLGPError)
            }
        }
    }

    fun enableLGP() {
        if (devicesRepository.checkIfAllLiveGuardCameraMicAndAudioIsEnabled()) {
            setupLiveGuardProtectionFeature()
        } else {
            displayDialog(DialogType.EnableMicAndAudio)
        }
    }

    fun enableMicAndAudio() {
        displayDialog(DialogType.Processing)
        viewModelScope.launch {
            // A false result from the use case shows EnableMicAndAudioError and runs no setup.
            if (liveGuardCameraMicAndAudioUseCase()) {
                // Uses the repository's cached status instead of fetching again: null or VV off
                // runs the full VV and LGP setup, VV on runs only LGP; each setup shows Processing
                // again and launches its own coroutine.
                val currentWatchTowerStatus = watchtowerMonitoringRepository.watchtowerStatus.value
                if (currentWatchTowerStatus == null) {
                    setupVVAndLiveGuardProtectionFeature()
                } else {
                    if (currentWatchTowerStatus.visualVerificationEnabled) {
                        setupLiveGuardProtectionFeature()
                    } else {
                        setupVVAndLiveGuardProtectionFeature()
                    }
                }
            } else {
                displayDialog(DialogType.EnableMicAndAudioError)
            }
        }
    }

    /**
     * Changing screen also clears any dialog, so none carries over to the new screen.
     */
    private fun updateUiState(screen: LGPEducationOnBoardingScreen) = _uiState.update {
        it.copy(
            currentScreen = screen,
            displayDialog = null
        )
    }

    /**
     * Holds one dialog at a time; a new one replaces whatever is showing.
     */
    private fun displayDialog(dialogType: DialogType) = _uiState.update {
        it.copy(displayDialog = dialogType)
    }

    fun onDialogDismissed() = _uiState.update {
        it.copy(displayDialog = null)
    }

    /**
     * Only this method and onLGPAndVVEnabledSuccessfully write successState, and nothing in this
     * class resets it.
     */
    private fun onLGPEnabledSuccessfully() = _uiState.update {
        it.copy(successState = SuccessState.ONLY_LGP_ENABLED)
    }

    private fun onLGPAndVVEnabledSuccessfully() = _uiState.update {
        it.copy(successState = SuccessState.LGP_AND_VV_ENABLED)
    }

    private fun logVVAndLgpViewedAnalyticsAndUpdateUi() {
        educationScreenVVAndLGPViewed(analyticsRepository)
        updateUiState(screen = LGPEducationOnBoardingScreen.VVAndLGPDisabled)
    }

    private fun logLgpViewedAnalyticsAndUpdateUi() {
        educationScreenLGPViewed(analyticsRepository)
        updateUiState(screen = LGPEducationOnBoardingScreen.LGPDisabled)
    }
}
