/*
 * Drives a screen that offers to set up a base station on a known Wi-Fi network, and publishes its
 * state through a StateFlow. The initial state is built from the constructor: the label, a
 * headline formatted with the network name, a fixed body text and an optional illustration.
 * onAccept fetches the credentials for the serial and sid in viewModelScope. It sets isProcessing
 * around that call and appends a success or failure event to the state. The UI must pass each
 * event back to onUiEventHandled once it has acted on it, or the event stays in the list.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.wifi_credentials.WifiCredentialsRepository
import com.normetra.mobile.feature.camera_ble_onboarding.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class BaseStationWiFiProvisionViewModel(
    private val serial: String,
    private val sid: String,
    private val label: CharSequenceHolder,
    private val wiFiName: String,
    private val illustration: ImageResource?,
    private val wifiCredentialsRepository: WifiCredentialsRepository,
    private val analytics: BaseStationWiFiProvisionAnalytics,
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        BaseStationWiFiProvisionUiState(
            label = label,
            headline = CharSequenceHolder.Formatted(
                R.string.base_station_wifi_provision_headline,
                this.wiFiName
            ),
            body = CharSequenceHolder.Resource(R.string.base_station_wifi_provision_body),
            illustration = illustration,
        )
    )
    internal val uiState: StateFlow<BaseStationWiFiProvisionUiState> = _uiState.asStateFlow()

    internal fun onViewed() {
        analytics.onScreenViewed()
    }

    internal fun onAccept() {
        viewModelScope.launch {
            analytics.onAcceptBaseStationWiFi()
            // runCatching also catches coroutine cancellation, so the failure branch rethrows it.
            // Without that, clearing the scope would be logged and shown as a failed provisioning.
            runCatching {
                _uiState.update {
                    it.copy(isProcessing = true)
                }
                val wifiCredentials = wifiCredentialsRepository.fetchWifiCredentials(
                    serial = serial,
                    sid = sid
                )
                analytics.onProvisionSuccess()
                _uiState.update {
                    // The new event is appended rather than replacing the list, so a second accept
                    // before the first event is handled leaves both queued.
                    it.copy(
                        isProcessing = false,
                        uiEvents = it.uiEvents + BaseStationWiFiProvisionUiEvent.ProvisionSuccess(
                            wiFiName = wifiCredentials.ssid,
                            password = wifiCredentials.password
                        ),
                    )
                }
            }.onFailure { error ->
                if (error is CancellationException) {
                    // Don't catch the cancellation exception
                    throw error
                }
                analytics.onProvisionFailed()
                // Failure reports the constructor's network name, because no credentials came back
                // to take a name from.
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        uiEvents = it.uiEvents + BaseStationWiFiProvisionUiEvent.ProvisionFailed(wiFiName = wiFiName)
                    )
                }
            }
        }
    }

    internal fun onChooseDifferentNetwork() {
        analytics.onChooseDifferentWiFi()
    }

    internal fun onUiEventHandled(event: BaseStationWiFiProvisionUiEvent) {
        // This removes every element equal to the given event, so queued events that compare equal
        // are dropped together.
        _uiState.update { state ->
            state.copy(uiEvents = state.uiEvents.filter { it != event })
        }
    }
}
