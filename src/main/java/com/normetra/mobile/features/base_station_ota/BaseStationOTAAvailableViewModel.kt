/*
 * Decides whether the base station at the current location has an OTA update and exposes the
 * answer as UI state. The state starts as Loading and changes only when load() runs. load() reads
 * the serial, asks the OTA repository for its status and writes either OtaAvailable or
 * OtaNotAvailable. uiState combines that state with two catalog strings and fills in the headline
 * and body only for OtaAvailable.
 */
package com.normetra.mobile.features.base_station_ota

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.models.local.RemoteRepositoryResult
import com.normetra.mobile.data.repositories.BaseStationOTARepositoryContract
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.base_station_ota.resources.OTAAvailableResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BaseStationOTAAvailableViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val otaRepository: BaseStationOTARepositoryContract,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {
    /**
     * Only load() writes this, so it stays Loading until load() is called.
     */
    private val _uiState: MutableStateFlow<OTAAvailableUiState> = MutableStateFlow(OTAAvailableUiState.Loading)

    /**
     * combine emits only after both flows have produced a value, so subscribers see the Loading
     * initial value until the strings arrive. WhileSubscribed() with no timeout stops both
     * upstream flows as soon as the last subscriber leaves.
     */
    val uiState: StateFlow<OTAAvailableUiState> = _uiState.combine(
        contentfulStringCatalog.getStrings(
            setOf(
                OTAAvailableContentfulIds.OnboardingOtaAvailableTitle.id,
                OTAAvailableContentfulIds.OnboardingOtaAvailableBody.id
            )
        )
    ) { uiState, strings ->
        when (uiState) {
            is OTAAvailableUiState.OtaAvailable -> uiState.copy(
                resources = OTAAvailableResources(
                    headline = strings[OTAAvailableContentfulIds.OnboardingOtaAvailableTitle.id],
                    body = strings[OTAAvailableContentfulIds.OnboardingOtaAvailableBody.id]
                )
            )
            else -> uiState
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = OTAAvailableUiState.Loading
    )

    /**
     * Each call launches a separate coroutine, so overlapping calls race and the last update wins.
     */
    fun load() {
        viewModelScope.launch {
            val deviceSerial = getBaseStationSerial()

            // With no current location or no serial, the state goes straight to OtaNotAvailable
            // and no request is made.
            if (null == deviceSerial) {
                _uiState.update { OTAAvailableUiState.OtaNotAvailable }
                return@launch
            }

            when (val otaStatusResult = otaRepository.getBaseStationOTAStatus(deviceSerial, true, true)) {
                is RemoteRepositoryResult.Success -> {
                    // A success whose otaAvailable flag is false falls through to the final update
                    // below.
                    if (otaStatusResult.data.otaAvailable) {
                        _uiState.update { OTAAvailableUiState.OtaAvailable() }
                        return@launch
                    }
                }
                else -> {
                    // no-op
                }
            }

            // Reached on any failed result or when no update is reported, so errors look the same
            // as having no update.
            _uiState.update { OTAAvailableUiState.OtaNotAvailable }
        }
    }

    private fun getBaseStationSerial(): String? {
        return locationDetailsRepository.currentLocation?.baseStationSerial()
    }

}
