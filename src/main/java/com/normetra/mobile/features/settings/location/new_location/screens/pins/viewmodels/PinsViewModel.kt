package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.getMaxAllowedPins
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.data.usecase.GetLocksRequiringUpdateUseCase
import com.normetra.mobile.features.settings.location.new_location.screens.pins.repository.PinsRepository
import com.normetra.mobile.network.yodaservice.common.PinSettings
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PinsViewModel(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val pinRepository: PinsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val lockRepository: LockRepository,
    private val locksUpdateUseCase: GetLocksRequiringUpdateUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(CustomPinUiState())
    /**
     * WhileSubscribed with no timeout stops collecting as soon as the last subscriber leaves, and
     * the initial value is shown until the first emission.
     */
    val uiState: StateFlow<CustomPinUiState> = _uiState.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        CustomPinUiState()
    )

    companion object {
        const val DEFAULT_MAX_CUSTOM_PINS = 4
    }

    /**
     * Loads the pin group from the repository and updates the UI
     */
    fun loadPinGroup(refresh: Boolean) {
        viewModelScope.launch {
            if (refresh) {
                // REFRESHING is kept apart from LOADING so a pull-to-refresh does not replace
                // existing content with a full loading state.
                _uiState.update { it.copy(uiState = UiState.REFRESHING) }
            } else {
                _uiState.update { it.copy(uiState = UiState.LOADING) }
            }
            try {
                val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
                val pinSettings = pinRepository.getPinGroup(locationDetails, refresh)
                val lockResponse = lockRepository.getDoorLockList().firstOrNull()
                // Absent or empty update results both count as no update available.
                val lockUpdateAvailable = locksUpdateUseCase().firstOrNull()?.isNotEmpty() == true
                // Only slots holding a non-empty pin are counted; null entries and blank pins are
                // skipped. Null when the settings carry no custom pin list.
                val pinCount = pinSettings.customPins?.count { it?.pin?.isNotEmpty() == true }

                // With no current location no settings are emitted and the state moves to ERROR.
                locationDetails?.let {
                    _uiState.update {
                        it.copy(
                            pinSettingsData = PinsSettingsData(
                                propertyName = locationDetails.location.name,
                                address2 = locationDetails.location.address?.street2.orEmpty(),
                                isBaseStationSS3 = locationDetails.isSS3(),
                                pins = pinSettings,
                                duressPinDescription = if (locationDetails.location.address?.country == SsCountry.GB) R.string.contentful_1RFGlGVzO2On7A1E9Yqmm8 else R.string.contentful_7fjX0zSKIqlzq79IZFhgMe,
                                validCustomPins = pinCount,
                                maxAllowedPins = locationDetails.getMaxAllowedPins(remoteConfigRepository.isSmbLaunched, DEFAULT_MAX_CUSTOM_PINS),
                                maxLockCustomPins = getMaxLockCustomPins(lockResponse),
                                showLockUpdateBanner = getShowLockUpdateBanner(lockUpdateAvailable, locationDetails, lockResponse)
                            ),
                            uiState = UiState.LOADED
                        )
                    }
                } ?: _uiState.update { it.copy(uiState = UiState.ERROR) }
            } catch (e: Exception) {
                // Coroutine cancellation must propagate rather than be turned into an ERROR state,
                // otherwise leaving the screen would flash an error or keep work alive.
                if (e is CancellationException) throw e
                _uiState.update { it.copy(uiState = UiState.ERROR) }
            }
        }
    }

    /**
     * Should we show the "In order to get more custom pins, you will need a new lock" banner?
     *
     * @param showBanner whether any locks require an update
     * @param locationDetails Option location details (needed for max allowed pins)
     * @param lockResponse Optional list of lock models (needed to calculate max pins)
     *
     * @return True if we should show the banner, false if not
     */
    private fun getShowLockUpdateBanner(
        showBanner: Boolean,
        locationDetails: LocationDetails?,
        lockResponse: List<SsDoorLockResponse?>?
    ): Boolean {
        val maxPins = locationDetails?.getMaxAllowedPins(remoteConfigRepository.isSmbLaunched, DEFAULT_MAX_CUSTOM_PINS) ?: DEFAULT_MAX_CUSTOM_PINS
        // All conditions must hold: at least one lock, SMB launched, an allowance above the base
        // 4, locks unable to reach that allowance, and some lock needing an update. For example,
        // allowance 8 with a 4-pin lock and an update pending shows the banner.
        return lockResponse?.isNotEmpty() == true &&
                remoteConfigRepository.isSmbLaunched &&
                maxPins > DEFAULT_MAX_CUSTOM_PINS && // Base account wouldn't show this banner
                getMaxLockCustomPins(lockResponse) < maxPins &&
                showBanner
    }

    /**
     * Gets the max possible pins a lock may support
     *
     * @param lockResponse The list of locks on the account
     *
     * @return The max possible pin limit for these locks. Will return the DEFAULT if response is invalid
     */
    private fun getMaxLockCustomPins(lockResponse: List<SsDoorLockResponse?>?): Int {
        return lockResponse
            ?.let {
                // The weakest lock sets the limit: with locks reporting 8 and 4 pins the result is
                // 4. A lock with no features counts as DEFAULT_MAX_CUSTOM_PINS, and an empty list
                // also falls back to it.
                it.minOfOrNull { model ->
                    model?.features?.maxCustomPins ?: DEFAULT_MAX_CUSTOM_PINS
                }
            } ?: DEFAULT_MAX_CUSTOM_PINS
    }
}
