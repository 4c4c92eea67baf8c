/*
 * Turns the repository's current-location stream into the save-contact UI state. A US location, or
 * any missing location, address or country, yields the US variant; every other country yields the
 * UK variant. stateIn holds the latest state in viewModelScope. WhileSubscribed stops collecting
 * locations when no collector remains. The initial value equals the US state, so collectors have a
 * value before the first location arrives.
 */
package com.normetra.mobile.features.activation.system.save_contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.Vars
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SaveMonitoringContactsViewModel(
    locationDetailsRepository: LocationDetailsRepository,
) : ViewModel() {

    /**
     * Flow of [SaveMonitoringContactsUiState] representing the current state
     */
    val uiState: StateFlow<SaveMonitoringContactsUiState> = locationDetailsRepository.currentLocationFlow
        .map { value ->
            val address = value?.location?.address
            // A null emission, location, address or country falls back to US; for example, a null
            // emission ends in UsUiState.
            val countryCode = address?.country ?: SsCountry.US

            // Any country other than the US is shown the UK variant
            val stateSnapshot: SaveMonitoringContactsUiState = when (countryCode) {
                // Both branches use the same phone number; only country and headline differ. A
                // non-US country is always reported as GB, whatever the address held.
                SsCountry.US -> UsUiState(
                    country = SsCountry.US,
                    monitoringServicePhoneNumber = Vars.MONITORING_SERVICE_PHONE_NUMBER,
                    headlineText = CharSequenceHolder.Resource(R.string.save_monitoring_to_contacts)
                )
                else -> UkUiState(
                    country = SsCountry.GB,
                    monitoringServicePhoneNumber = Vars.MONITORING_SERVICE_PHONE_NUMBER,
                    headlineText = CharSequenceHolder.Resource(R.string.add_monitoring_centre_to_contacts)
                )
            }

            // distinctUntilChanged then drops a state equal, by equals, to the previous one, so
            // repeated updates in the same country need not reach collectors.
            stateSnapshot
        }
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = UsUiState(
                SsCountry.US,
                Vars.MONITORING_SERVICE_PHONE_NUMBER,
                headlineText = CharSequenceHolder.Resource(R.string.save_monitoring_to_contacts)
            )
        )
}
