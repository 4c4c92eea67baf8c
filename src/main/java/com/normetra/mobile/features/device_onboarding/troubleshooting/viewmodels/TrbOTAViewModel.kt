/*
 * Drives the OTA troubleshooting screen and switches test-and-name mode for the current location.
 * The state starts as Loading and becomes Loaded only through the exit callback. uiState combines
 * that state with two catalog strings and rebuilds Loaded resources from them.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.network.manager.add_device.TestAndNameManager
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.base_station_ota.OTAAvailableContentfulIds
import com.normetra.mobile.features.base_station_ota.resources.OTAAvailableResources
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class TrbOTAViewModel(
    private val testAndNameManager: TestAndNameManager,
    private val locationsDetailsRepository: LocationDetailsRepository,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {

    private val _uiState: MutableStateFlow<TrbOTAState> = MutableStateFlow(TrbOTAState.Loading)

    /**
     * combine emits only after both the state flow and the catalog flow have produced a value, so
     * Loaded shows up only once the strings are available. Any headline or body held in the Loaded
     * state is replaced by the catalog values.
     */
    val uiState: StateFlow<TrbOTAState> = combine(
        _uiState,
        contentfulStringCatalog.getStrings(
            setOf(
                OTAAvailableContentfulIds.OnboardingOtaAvailableTitle.id,
                OTAAvailableContentfulIds.OnboardingOtaAvailableBody.id
            )
        )
    ) { state, contentfulStrings ->
        if (state is TrbOTAState.Loaded) {
            // Missing keys in the catalog map give null headline or body.
            TrbOTAState.Loaded(
                OTAAvailableResources(
                    headline = contentfulStrings[OTAAvailableContentfulIds.OnboardingOtaAvailableTitle.id],
                    body = contentfulStrings[OTAAvailableContentfulIds.OnboardingOtaAvailableBody.id]
                )
            )
        } else {
            // Loading passes through unchanged.
            state
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = TrbOTAState.Loading
        )

    /**
     * Starts test-and-name mode for the current location. Success and failure callbacks are both
     * empty, so the screen state does not change.
     */
    fun initTestAndName() {
        viewModelScope.launch {
            // If the location flow is empty or emits null, error() throws IllegalStateException
            // inside the launched coroutine, and the manager is not called.
            val currentLocationDetails = locationsDetailsRepository.currentLocationFlow.firstOrNull()
                ?: error("checkBSCapabilities() - currentLocationDetails is null")

            testAndNameManager.initiateTestAndNameMode(
                currentLocationDetails.location.locationId,
                object : TestAndNameManager.InitiateListener {
                    override fun onTestAndNameModeInitiated() {
                        // nothing to do here
                    }

                    override fun onTestAndNameModeFail(errorResponse: BackendErrorSS3?) {
                        // nothing to do here
                    }
                }
            )
        }
    }

    /**
     * The state becomes Loaded only when the manager invokes the completion lambda.
     */
    fun exitTestAndName() {
        viewModelScope.launch {
            val currentLocationDetails = locationsDetailsRepository.currentLocationFlow.firstOrNull()
                ?: error("checkBSCapabilities() - currentLocationDetails is null")

            testAndNameManager.exitTestAndNameMode(currentLocationDetails.location.locationId) {
                // Loaded() carries default resources here; the combine in uiState then fills in
                // the catalog strings.
                _uiState.update { TrbOTAState.Loaded() }
            }
        }
    }
}
